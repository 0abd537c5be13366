package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;

/**
 * Starts and stops the cache event multicast peer when cache clustering is enabled.
 *
 */
public class StandaloneAppCacheEventListener {

	/**
	 * The peer starts only when "cache.cluster.support" reads as true. Shutdown checks the same
	 * setting again, so changing it between the two calls can leave the peer running.
	 */
	public void start() {
		if(StringUtils.toBoolean(Env.getValue("cache.cluster.support"))){
			CacheEventMulticastPeer.start();
		}
	}
	
	public void shutdown() {
		if(StringUtils.toBoolean(Env.getValue("cache.cluster.support"))){
			CacheEventMulticastPeer.shutdown();
		}
	}
	
	
}
