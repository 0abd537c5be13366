/*
 * Collects the selectable values of one named column as a list of id/value/desc maps for display
 * as a filter. Ordinary values are appended one at a time through addFilterValue. The two special
 * entries, id "~" for other and "*" for unrelated, are appended from shared static maps.
 */
package com.ralvafen.pub.fms.ratetable.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnValueFilter implements Serializable {

    private static final long serialVersionUID = -1860044993192289380L;

    /**
     * This one map object is shared by every list it is added to. A change made through getValues
     * to this entry therefore shows up in all filters that hold it.
     */
    private static final Map<String, String> exclusiveValue = new HashMap<String, String>(3);

    static {
        exclusiveValue.put("id", "*");
        exclusiveValue.put("value", "unrelated");
        exclusiveValue.put("desc", "");
    }

    private static final Map<String, String> othersValue = new HashMap<String, String>(3);

    static {
        othersValue.put("id", "~");
        othersValue.put("value", "other");
        othersValue.put("desc", "");
    }

    private String name;

    private boolean readOnly = false;

    private List<Map<String, String>> values = new ArrayList<Map<String, String>>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Map<String, String>> getValues() {
        return values;
    }

    public void addFilterValue(String id, String val, String desc) {
        Map<String, String> map = new HashMap<String, String>(3);
        map.put("id", id);
        map.put("value", val);
        // A null description becomes the empty string, so readers of desc never get null from this
        // method.
        map.put("desc", desc == null ? "" : desc);
        values.add(map);
    }

    /**
     * Calling this again appends the same map again; no duplicate check is made.
     */
    public void addOthersFilterValue() {
        values.add(othersValue);
    }

    public void addUnrealtedFilterValue() {
        values.add(exclusiveValue);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
