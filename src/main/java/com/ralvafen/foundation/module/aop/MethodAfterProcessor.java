package com.ralvafen.foundation.module.aop;

import java.lang.reflect.Method;

/**
 * 
 * This interface is afterwards method invocation
 * 
 */
public interface MethodAfterProcessor {

	/**
	 * Called after the target method has been invoked.
	 * 
	 * @param returnValue
	 * @param method
	 * @param methodArgs
	 * @param targetObject
	 * @throws Throwable 
	 */
	public void after(Object returnValue, Method method, Object[] methodArgs, Object targetObject) throws Throwable;
}
