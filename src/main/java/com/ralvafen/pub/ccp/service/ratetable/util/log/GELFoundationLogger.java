/*
 * Forwards each ILogger call unchanged to a static Log method and holds no state, so an instance
 * works as soon as it is constructed.
 */
package com.ralvafen.pub.ccp.service.ratetable.util.log;

/**
 * ILogger implementation that delegates to the static com.ralvafen.pub.util.Log methods, passing the
 * target class through.
 */
public class GELFoundationLogger implements ILogger {
	
	public GELFoundationLogger() throws Exception{
		
	}
	
	public void debug(Class<?> targetClass,Object message){
		com.ralvafen.pub.util.Log.debug(targetClass, message);
	}
	public void error(Class<?> targetClass,Object message){
		com.ralvafen.pub.util.Log.error(targetClass, message);
	}
	public void error(Class<?> targetClass,Object message ,Throwable t){
		com.ralvafen.pub.util.Log.error(targetClass, message , t);
	}
	public boolean isDebugEnabled(Class<?> targetClass){
		// The answer comes from the static Log for targetClass, not from any state kept here.
		return com.ralvafen.pub.util.Log.isDebugEnabled(targetClass);
	}

}
