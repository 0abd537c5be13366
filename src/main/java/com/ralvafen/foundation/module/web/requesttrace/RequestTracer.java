/*
 * Contract for writing an HTTP request out as an XML string, and for filling a simulated servlet
 * request back from such XML.
 */
package com.ralvafen.foundation.module.web.requesttrace;

import javax.servlet.http.HttpServletRequest;

import servletunit.HttpServletRequestSimulator;

public interface RequestTracer {

	public abstract String dump(HttpServletRequest request);

	public abstract void load(String xml, HttpServletRequestSimulator request) throws Exception;

}
