/*
 * Registers and removes request interceptors identified by class name.
 */
package com.ralvafen.foundation.module.web.util;

public interface IHttpRequestInterceptorContainer {
	public void register(String className);
	
	public void unRegister(String className);
}
