/*
 * Servlet configuration assembled by a test. The context and servlet name are set once in a
 * constructor, where the single-argument form uses an empty name. Init parameters are stored with
 * addInitParameter and looked up by name.
 */
package com.ralvafen.foundation.module.test.web;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Mock ServletConfig for test servlet
 */
public class MockServletConfig implements ServletConfig {

    private final ServletContext servletContext;

    private final String name;

    /**
     * As a Hashtable, this table throws NullPointerException for a null name or value, and a
     * repeated name overwrites the earlier value.
     */
    private final Hashtable initParameters = new Hashtable();

    public MockServletConfig(ServletContext servletContext) {
        this(servletContext, "");
    }

    public MockServletConfig(ServletContext servletContext, String name) {
        this.servletContext = servletContext;
        this.name = name;
    }

    public void addInitParameter(String name, String value) {
        this.initParameters.put(name, value);
    }

    public String getInitParameter(String name) {
        return (String) this.initParameters.get(name);
    }

    /**
     * The enumeration follows the table's internal order rather than insertion order.
     */
    public Enumeration getInitParameterNames() {
        return this.initParameters.keys();
    }

    public ServletContext getServletContext() {
        return this.servletContext;
    }

    public String getServletName() {
        return this.name;
    }

}
