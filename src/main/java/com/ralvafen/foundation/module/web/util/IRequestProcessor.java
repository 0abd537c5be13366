/*
 * Applies processing to an incoming HTTP request, and any failure propagates as an exception.
 */
package com.ralvafen.foundation.module.web.util;

import javax.servlet.http.HttpServletRequest;

public interface IRequestProcessor {
	public void process(HttpServletRequest httpServletRequest) throws Exception;
}
