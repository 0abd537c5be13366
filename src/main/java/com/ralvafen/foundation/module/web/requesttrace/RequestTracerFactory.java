/*
 * Hands one shared RequestTracerImpl, built when the class loads, to all callers.
 */
package com.ralvafen.foundation.module.web.requesttrace;

public class RequestTracerFactory {

	private static RequestTracer tracer = new RequestTracerImpl();

	public static RequestTracer getRequestTracer() {
		return tracer;
	}

}
