/*
 * Nanosecond-scale clock built on the millisecond system clock, so its precision is one
 * millisecond.
 */
package com.ralvafen.foundation.module.profile.time;

import com.ralvafen.foundation.core.logging.Log;

/**
 * <p>JDK14 compatible.</p>  
 * 
 * 
 */
public class JDK14TimeGenerator implements TimeGenerator {
	
	private static Log logger = Log.getLogger(JDK14TimeGenerator.class);
	static {
		logger.info("use JDK14TimeGenerator");
	}
	
	public JDK14TimeGenerator() {
		
	}

	public long nanoTime() {
		// Scales milliseconds to nanoseconds, e.g. 1500 ms gives 1,500,000,000,000, so readings
		// step by 1,000,000.
		return System.currentTimeMillis()*1000000;
	}

}
