/*
 * Nanosecond-scale clock built on the millisecond system clock, identical in result to the JDK14
 * generator.
 */
package com.ralvafen.foundation.module.profile.time;

import com.ralvafen.foundation.core.logging.Log;

/**
 * <p>JDK15 compatible.</p>  
 * 
 * 
 */
public class JDK15TimeGenerator implements TimeGenerator {
	
	private static Log logger = Log.getLogger(JDK15TimeGenerator.class);
	static {
		logger.info("use JDK15TimeGenerator");
	}
	
	public JDK15TimeGenerator() {
		
	}

	public long nanoTime() {
		// Readings step by 1,000,000; any interval shorter than a millisecond measures as zero.
		return System.currentTimeMillis()*1000000;
	}

}
