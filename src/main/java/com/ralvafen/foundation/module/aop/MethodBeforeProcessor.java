package com.ralvafen.foundation.module.aop;

import java.lang.reflect.Method;

/**
 * 
 * This method is before method invocation
 * 
 */
public interface MethodBeforeProcessor {

	/**
	 * Called before the target method is invoked.
	 * 
	 * @param method
	 * @param methodArgs
	 * @param targetObject
	 * @throws Throwable 
	 */
	public void before(Method method, Object[] methodArgs, Object targetObject) throws Throwable;
}
