/*
 * Adapts ILogger to the foundation core logging Log. Each method looks up the logger for
 * targetClass through Log.getLogger on every call, then forwards the message, throwable or debug
 * check to it unchanged.
 */
package com.ralvafen.pub.ccp.service.ratetable.util.log;

public class Foundation30Logger implements ILogger {
	
	public Foundation30Logger() throws Exception{
		
	}
	
	public void debug(Class<?> targetClass,Object message){
		com.ralvafen.foundation.core.logging.Log.getLogger(targetClass).debug(message);
	}
	public void error(Class<?> targetClass,Object message){
		com.ralvafen.foundation.core.logging.Log.getLogger(targetClass).error(message);
	}
	public void error(Class<?> targetClass,Object message ,Throwable t){
		com.ralvafen.foundation.core.logging.Log.getLogger(targetClass).error(message,t);
	}
	public boolean isDebugEnabled(Class<?> targetClass){
		return com.ralvafen.foundation.core.logging.Log.getLogger(targetClass).isDebugEnabled();
	}

}
