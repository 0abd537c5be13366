/*
 * Nanosecond clock backed by System.nanoTime, giving finer resolution than the millisecond-based
 * generators.
 */
package com.ralvafen.foundation.module.profile.time;

import com.ralvafen.foundation.core.logging.Log;

/**
 * <p>ThirdParty compatible.</p>  
 * 
 * 
 */
public class ThirdPartyTimeGenerator implements TimeGenerator {
	
	private static Log logger = Log.getLogger(ThirdPartyTimeGenerator.class);
	static {
		logger.info("use ThirdPartyTimeGenerator");
	}
	
	public ThirdPartyTimeGenerator() {
		
	}

	public long nanoTime() {
		// System.nanoTime has an arbitrary origin, so only differences between two readings are
		// meaningful.
		return System.nanoTime();
	}

}
