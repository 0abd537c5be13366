/*
 * Sample after processor that only writes debug log lines. MethodInvocationHandler creates it by
 * class name through its implicit no-argument constructor when a method definition names it. The
 * handler calls after only once the target has returned normally.
 */
package com.ralvafen.foundation.module.aop.sample;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.aop.MethodAfterProcessor;

import java.lang.reflect.Method;

/**
 * Sample after processor
 * 
 */
public class MethodAfterAdvice implements MethodAfterProcessor {

	private static Log logger = Log.getLogger(MethodAfterAdvice.class);

	/**
	 * after
	 * 
	 * @param returnValue
	 * @param method
	 * @param methodArgs
	 * @param targetObject
	 */
	public void after(Object returnValue, Method method, Object[] methodArgs, Object targetObject) {
		// With debug logging off this does nothing, and the handler returns the target's value
		// whatever happens here.
		if (logger.isDebugEnabled()) {
			logger.debug(" Method return value : " + returnValue);
			logger.debug(" Do something after target method invoke ");
		}
	}

}
