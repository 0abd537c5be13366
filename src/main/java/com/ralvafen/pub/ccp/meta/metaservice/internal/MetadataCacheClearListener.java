package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.module.cache.internal.AsyncCacheEventListener;
import com.ralvafen.foundation.module.cache.internal.CacheEvent;
import com.ralvafen.foundation.module.cache.internal.CacheEventListener;
import com.ralvafen.foundation.module.cache.internal.CacheEventType;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

/**
 * Listens the cache clear event. At present, it supports clear all only.
 * 
 * 
 */
public class MetadataCacheClearListener extends AsyncCacheEventListener {

	/**
	 * Listens and handles event.
	 * 
	 * @param event The event to be handled.
	 */
	@Override
	public void handleEvent(CacheEvent event) {
		// Only a full cache clear triggers a reload; every other event type is ignored.
		if (event.getType() == CacheEventType.CLEAR_ALL) {
			// The reload runs asynchronously, so handleEvent returns before the metadata is
			// rebuilt.
			submitAsyncTask(new MetadataUpdator());
		}
	}

	/**
	 * Gets the quiet mode.
	 * 
	 * @return true the listener is set in quiet mode, false the listener is not set in quiet mode.
	 */
	@Override
	public boolean isQuiet() {
		return true;
	}

	@Override
	public CacheEventListener.Priority getPriority() {
		return CacheEventListener.Priority.HIGH;
	}

	/**
	 * Updates the metadata.
	 * 
	 * 
	 */
	private static class MetadataUpdator implements Runnable {

		/**
		 * Does real updating work.
		 */
		@Override
		public void run() {
			// The resources are destroyed in finally, so they are released even when the reload
			// throws.
			try {
				ServiceLoader.reload();
			} finally {
				ResourceDestroyManager.destroyResource();
			}
		}
	}

}
