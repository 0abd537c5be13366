/*
 * Static logging front that forwards to a logger chosen at class load and does nothing when none
 * is available.
 */
package com.ralvafen.pub.fms.util;

import com.ralvafen.pub.ccp.service.ratetable.util.log.Foundation30Logger;
import com.ralvafen.pub.ccp.service.ratetable.util.log.GELFoundationLogger;
import com.ralvafen.pub.ccp.service.ratetable.util.log.ILogger;
import com.ralvafen.pub.fms.pub.RatetableConfig;

public class RatetableLog {
	
	private static boolean inDatabase = RatetableConfig.isRunInDatabase();
	private static ILogger logger;
	private static boolean hasLogger = false;
	
	static {
		// Inside the database no logger is made; otherwise GELFoundationLogger is tried first,
		// then Foundation30Logger, and if both throw, every method here becomes a no-op.
		if( !inDatabase ) {
			hasLogger = true;
			try {
				logger = new GELFoundationLogger();
			} catch(Exception ex) {
				try {
					logger = new Foundation30Logger();
				} catch (Exception ex1) {
					hasLogger = false;
				}
			}
		}
	}
	
	public static void debug( Class<?> aClass, Object object ) {
		if( hasLogger ) {
			logger.debug(aClass, object);
		}
	}
	
	public static void error( Class<?> aClass, Object object ) {
		if( hasLogger ) {
			logger.error(aClass, object);
		}
	}
	
	public static void error( Class<?> aClass, Object object, Throwable throwable ) {
		if( hasLogger ) {
			logger.error(aClass, object, throwable);
			// Also prints the stack trace to standard error, but only when a logger exists.
			throwable.printStackTrace();
		}
	}
	
	public static boolean isDebugEnabled( Class<?> aClass ) {
		if( hasLogger ) {
			return logger.isDebugEnabled(aClass);
		}
		return false;
	}
	
}
