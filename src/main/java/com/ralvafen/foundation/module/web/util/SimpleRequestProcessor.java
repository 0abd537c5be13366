/*
 * Keeps request interceptors keyed by class name. For each request it calls intercepte on every
 * registered interceptor whose support accepts the request. Interceptors are created by
 * reflection, once per name. Iteration follows HashMap order, so the order among interceptors is
 * not fixed.
 */
package com.ralvafen.foundation.module.web.util;

import com.ralvafen.foundation.module.web.IHttpRequestInterceptor;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class SimpleRequestProcessor implements IRequestProcessor,
		IHttpRequestInterceptorContainer {
	private Map<String, IHttpRequestInterceptor> interceptors = new HashMap<String, IHttpRequestInterceptor>();

	public void process(HttpServletRequest httpServletRequest) throws Exception {
		for (String interceptorClassName : this.getInterceptors().keySet()) {
			if (this.getInterceptors().get(interceptorClassName).support(
					httpServletRequest)) {
				this.getInterceptors().get(interceptorClassName).intercepte(
						httpServletRequest);
			}
		}
	}

	public void register(String className) {
		// A name that is already registered is ignored, so the first instance stays.
		if(this.getInterceptors().get(className) != null){
			return ;
		}
		try {
			// The class needs a public no-argument constructor and is loaded with this class's
			// loader. Any failure, including a class that is not an IHttpRequestInterceptor, is
			// printed and rethrown as a RuntimeException with no message or cause.
			this.getInterceptors().put(className,
					(IHttpRequestInterceptor) Class.forName(className)
							.newInstance());

		} catch (Exception exception) {
			exception.printStackTrace();
			throw new RuntimeException();
		}
	}

	public void unRegister(String className) {
		// This uses the field directly, not getInterceptors(), so an overridden getter is bypassed
		// here.
		this.interceptors.remove(className);
	}

	protected Map<String, IHttpRequestInterceptor> getInterceptors() {
		return interceptors;
	}
	
	protected void setInterceptors(Map<String, IHttpRequestInterceptor> interceptors) {
		this.interceptors = interceptors;
	}
}
