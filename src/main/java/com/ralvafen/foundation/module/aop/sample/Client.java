/*
 * Sample driver that times a thousand bean lookups through BeanFactory, prints the elapsed
 * milliseconds, then calls the last bean once.
 */
package com.ralvafen.foundation.module.aop.sample;

import com.ralvafen.foundation.module.aop.BeanFactory;

/**
 * aop测试类
 * 
 */
public class Client {

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		TargetObject targetObject = null;
		long startTm = System.currentTimeMillis();
		for (int i = 0; i < 1000; i++) {
			// The cast works only if the configured class implements TargetObject, because
			// BeanFactory proxies the target's interfaces.
			targetObject = (TargetObject) BeanFactory.getInstance().getBean("targetObject");
		}
		long endTm = System.currentTimeMillis();
		System.out.println(" Cost Time : " + (endTm - startTm));
		targetObject.doSomething("Hello rabbit");
	}
}
