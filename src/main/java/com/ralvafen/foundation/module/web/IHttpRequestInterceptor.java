package com.ralvafen.foundation.module.web;

import javax.servlet.ServletRequest;

/**
 * <p>Interceptor abstraction used to interceptes http request.</p>
 *
 */
public interface IHttpRequestInterceptor {
	
	/**
	 * Judges whether this interceptor can support.
	 * 
	 * @param req
	 * @return whether this interceptor applies to the request
	 */
	boolean support (ServletRequest req);
	
	/**
	 * Intercepts http request before distribute dispatch.
	 * 
	 * @param req
	 * @throws Exception
	 */
	void intercepte (ServletRequest req) throws Exception;
}
