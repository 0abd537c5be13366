/*
 * Forwards clear, clear-all, refresh, refresh-all and remove events to other cluster members
 * through CacheEventMulticastPeer while the peer is running, and only logs other events. It
 * reports HIGH priority and isQuiet false, so fireEvent calls it first for the plain mutators and
 * skips it for the Quietly ones.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.core.logging.Log;

import java.io.IOException;

public class MulticastCacheClearEventListener implements CacheEventListener{
	private static Log logger = Log.getLogger(MulticastCacheClearEventListener.class);
  
	public void handleEvent(CacheEvent event) {
		CacheEventType type = event.getType();
		if(logger.isInfoEnabled()){
			logger.info("CacheClear Start handle event:[region="+event.getRegion()+",key="+event.getKey()+",type="+event.getType().name()+"]");
		}
		//only clear, refresh and remove events are sent to the peers
		if(CacheEventType.CLEAR==type
				|| CacheEventType.CLEAR_ALL == type
				|| CacheEventType.REFRESH == type
				|| CacheEventType.REFRESH_ALL == type
				|| CacheEventType.REMOVE == type){
			try {
				if(!CacheEventMulticastPeer.isShutdown()){
					logger.info("CacheClear start send event");
					CacheEventMulticastPeer.sendEvent(event);
					logger.info("CacheClear finish send event");
				} 
			} catch (IOException e) {
				// Send failures are logged, not rethrown, so the local change stands and later
				// listeners still run.
				logger.error("Cache sent event fail ",e);
			}
		}
		
	}

	public boolean isQuiet() {
		return false;
	}

	public Priority getPriority() {
		return Priority.HIGH;
	} 

}
