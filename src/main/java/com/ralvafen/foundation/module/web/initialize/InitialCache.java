/*
 * Brings the cache up and down as one start-up and shutdown step. init starts CacheManager and
 * then has the organ data service load its cache if none exists; destory shuts CacheManager down.
 * Each step is wrapped in debug logging.
 */
package com.ralvafen.foundation.module.web.initialize;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDSImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.internal.CacheManager;

public class InitialCache implements Initializable {
	
    private static Log logger = Log.getLogger(InitialCache.class);

    public void init() throws InitialResourceException {
        if( logger.isDebugEnabled()) {
            logger.debug("Start initialize cache");
        }
        // CacheManager.init runs before the organ data service loads its cache. The service from
        // SysMgmtDSLocator is cast to OrganDSImpl, so any other implementation fails here with
        // ClassCastException.
        CacheManager.init();
        ((OrganDSImpl)SysMgmtDSLocator.getOrganDS()).loadCacheIfNotExist();
        if( logger.isDebugEnabled()) {
            logger.debug("Finish initialize cache");
        }   
    }

    public void destory() throws InitialResourceException {
        if( logger.isDebugEnabled()) {
            logger.debug("Start clean cache");
        }
        CacheManager.destroy();
        if( logger.isDebugEnabled()) {
            logger.debug("Finish clean cache");
        }
    }    
}
