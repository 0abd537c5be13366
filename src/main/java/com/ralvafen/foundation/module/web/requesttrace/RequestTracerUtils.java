/*
 * Static shortcuts over the shared tracer from RequestTracerFactory: turn a request into XML, or
 * fill a simulated request from an XML string or from the text of a file read with FileUtils.
 */
package com.ralvafen.foundation.module.web.requesttrace;

import com.ralvafen.foundation.module.util.FileUtils;

import javax.servlet.http.HttpServletRequest;

import servletunit.HttpServletRequestSimulator;

public class RequestTracerUtils {

	public static String requestToXML(HttpServletRequest request) {
		return RequestTracerFactory.getRequestTracer().dump(request);
	}

	public static void xmlToRequest(String xml, HttpServletRequestSimulator request) throws Exception {
		RequestTracerFactory.getRequestTracer().load(xml, request);
	}

	public static void fileToRequest(String fullName, HttpServletRequestSimulator request) throws Exception {
		String xml = FileUtils.read(fullName);
		RequestTracerFactory.getRequestTracer().load(xml, request);
	}
}
