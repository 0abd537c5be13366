package com.ralvafen.foundation.module.aop.sample;

/**
 * Sample target interface
 * 
 */
public interface TargetObject {

	/**
	 * @param args
	 * @return String
	 */
	public String doSomething(String args);

}
