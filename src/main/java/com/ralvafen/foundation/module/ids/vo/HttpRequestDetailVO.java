/*
 * Keeps a request's method and protocol, plus its headers and parameters as maps from each name to
 * a list of values. A repeated name collects all its values in the order they were added.
 * addHeader and addParameter both go through one helper that creates and extends those lists.
 */
package com.ralvafen.foundation.module.ids.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an intrusion record keeps of a request: method, protocol, and every value of each header
 * and parameter.
 */
public class HttpRequestDetailVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String method;
    private String protocal;
    /**
     * Both maps start empty so the add methods work on a new object. The setters store the
     * caller's map itself, and later adds then write into that map.
     */
    private Map<String, List<String>> headers = new HashMap<String, List<String>>();
    private Map<String, List<String>> parameters = new HashMap<String, List<String>>();

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getProtocal() { return protocal; }
    public void setProtocal(String protocal) { this.protocal = protocal; }
    public Map<String, List<String>> getHeaders() { return headers; }
    public void setHeaders(Map<String, List<String>> headers) { this.headers = headers; }
    public Map<String, List<String>> getParameters() { return parameters; }
    public void setParameters(Map<String, List<String>> parameters) { this.parameters = parameters; }

    public void addHeader(String name, String value) {
        add(headers, name, value);
    }

    public void addParameter(String name, String value) {
        add(parameters, name, value);
    }

    /**
     * Creates the list when a name is first added, then appends. For example, adding Accept with
     * "a" and then with "b" leaves headers as {Accept=[a, b]}. Nulls are stored as given, since
     * HashMap and ArrayList accept null keys and values.
     */
    private static void add(Map<String, List<String>> map, String name, String value) {
        List<String> values = map.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            map.put(name, values);
        }
        values.add(value);
    }
}
