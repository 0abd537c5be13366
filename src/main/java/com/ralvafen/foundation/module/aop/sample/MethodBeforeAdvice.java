/*
 * Sample before processor that only writes debug log lines. MethodInvocationHandler creates it by
 * class name when a method definition names it. The handler calls before ahead of the target
 * method on every such call.
 */
package com.ralvafen.foundation.module.aop.sample;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.aop.MethodBeforeProcessor;

import java.lang.reflect.Method;

/**
 * Sample before processor
 * 
 */
public class MethodBeforeAdvice implements MethodBeforeProcessor {

	private static Log logger = Log.getLogger(MethodBeforeAdvice.class);

	/**
	 * before processor,get target method name, do something if necessary
	 */
	public void before(Method method, Object[] methodArgs, Object targetObject) {
		if (logger.isDebugEnabled()) {
			logger.debug(" Execute target methodName : " + method.getName());
			// targetObject is the real target instance, not the proxy, so its own toString is
			// logged.
			logger.debug(" TargetObject : " + targetObject);
			logger.debug(" Do something before target method invoke");
		}
	}
}
