/*
 * Applies cache events received from other cluster members to the local caches through
 * CacheManager.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import org.jgroups.Message;
import org.jgroups.ReceiverAdapter;
import org.jgroups.View;

public class CacheEventReceiver extends ReceiverAdapter {

    private static Log logger = Log.getLogger(CacheEventReceiver.class);

    /**
     * Called by JGroups when group membership changes; the new view is only logged.
     */
    public void viewAccepted(View new_view) {
        if(logger.isInfoEnabled()){
        	logger.info("Cluster Cache view added:"+new_view);
        }
    }

    public void receive(Message msg) {
    	try {
            CacheEvent event = (CacheEvent) msg.getObject();
            if (logger.isInfoEnabled()){
                logger.info("Cluster Cache event received:[region=" + event.getRegion() +",key=" +event.getKey()+",type="+event.getType().name()+"]");
            }
            CacheEventType type = event.getType();
            // Each type maps to the matching quiet CacheManager call, so applying a remote change
            // is not announced to the cluster again; PUT events are ignored.
            if (CacheEventType.CLEAR == type) {
                CacheManager.clearQuietly(event.getRegion());
            } else if(CacheEventType.CLEAR_ALL == type) {
                CacheManager.clearAllQuietly();
            }  else if (CacheEventType.REMOVE == type) {
                CacheManager.removeQuietly(event.getRegion(), event.getKey());
            } else if (CacheEventType.REFRESH == type) {
            	CacheManager.refreshQuietly(event.getRegion());
            } else if (CacheEventType.REFRESH_ALL == type) {
            	CacheManager.refreshAllQuietly();
            }
        }
		finally
		{
			// Runs in finally, so resource cleanup happens even when the cast or the cache call
			// throws.
			ResourceDestroyManager.destroyResource();
		}
    }

}
