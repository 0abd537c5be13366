/*
 * Groups parameters by name in insertion order and stamps each one with this category's name and
 * with the module and domain the category currently belongs to. Parameters added before the
 * category joins a module get those two names later, from setModule.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named group of parameters of a module. Parameters added to it learn their category, module
 * and domain names.
 */
public class Category {

    private final String name;
    private String moduleName;
    private String domainName;
    private final Map<String, Parameter> parameters = new LinkedHashMap<String, Parameter>();

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Package-private and called when a module adopts the category. It re-stamps every parameter
     * already held, since those were given null module and domain names when they were added.
     */
    void setModule(String moduleName, String domainName) {
        this.moduleName = moduleName;
        this.domainName = domainName;
        for (Parameter p : parameters.values()) {
            p.setModuleName(moduleName);
            p.setDomainName(domainName);
        }
    }

    public Parameter getParameter(String name) {
        return parameters.get(name);
    }

    public void addParameter(Parameter para) {
        para.setCategoryName(name);
        para.setModuleName(moduleName);
        para.setDomainName(domainName);
        parameters.put(para.getName(), para);
    }

    public Map<String, Parameter> getParameters() {
        return parameters;
    }
}
