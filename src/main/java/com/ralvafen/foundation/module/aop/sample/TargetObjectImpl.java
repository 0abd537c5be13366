/*
 * Sample TargetObject implementation that logs its argument at debug level and returns a fixed
 * string.
 */
package com.ralvafen.foundation.module.aop.sample;

import com.ralvafen.foundation.core.logging.Log;

/**
 * 目标对象类
 * 
 */
public class TargetObjectImpl implements TargetObject {

	private static Log logger = Log.getLogger(TargetObjectImpl.class);

	/**
	 * @see com.ralvafen.foundation.module.aop.sample.TargetObject#doSomething(java.lang.String)
	 */
	public String doSomething(String args) {

		if (logger.isDebugEnabled()) {
			logger.debug(" Target Object : " + args);
		}

		// The same string is returned for any argument, null included.
		return "jc";
	}

}
