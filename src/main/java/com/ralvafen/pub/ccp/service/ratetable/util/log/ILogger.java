/*
 * Logging contract that takes the calling class with each message, so an implementation picks the
 * logger per call.
 */
package com.ralvafen.pub.ccp.service.ratetable.util.log;

public interface ILogger {
	
	public void debug(Class<?> targetClass,Object message);
	public void error(Class<?> targetClass,Object message);
	public void error(Class<?> targetClass,Object message ,Throwable t);
	public boolean isDebugEnabled(Class<?> targetClass);

}
