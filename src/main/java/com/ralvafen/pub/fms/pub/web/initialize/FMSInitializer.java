/*
 * Ties the rate table cache to the module lifecycle. init preloads every rate table code returned
 * by RatetableConfig.getPreloadRatetableList, and destory empties the shared cache through
 * CacheManagement. Preload problems are logged rather than rethrown, so startup goes on when some
 * tables fail to load.
 */
package com.ralvafen.pub.fms.pub.web.initialize;

import com.ralvafen.foundation.module.web.initialize.InitialResourceException;
import com.ralvafen.foundation.module.web.initialize.Initializable;
import com.ralvafen.pub.ccp.service.ratetable.util.CacheManagement;
import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.util.Iterator;
import java.util.List;

/**
 * FMS framework initializer. Preloads the configured rate tables on start
 * and clears the rate table cache on shutdown.
 */
public class FMSInitializer implements Initializable {

	/**
	 * Init
	 * 
	 * @throws InitialResourceException
	 *             the comments for this exceptional case
	 */
	@Override
	public void init() throws InitialResourceException{
		RatetableLog.debug(FMSInitializer.class, "init...");		
		
		// Exceptions from preloading are caught inside initRatetableCache, so they do not surface
		// to the caller as InitialResourceException.
		initRatetableCache();
	}

	/**
	 * destory
	 * 
	 * @throws InitialResourceException
	 *             the comments for this exceptional case
	 */
	@Override
	public void destory() throws InitialResourceException{
		RatetableLog.debug(FMSInitializer.class, "destroy...");
		destroyRatetableCache();
	}
	
	private void initRatetableCache() {
		try {
			RatetableLog.debug(FMSInitializer.class, "preload rate table cache...");			
			List<String> ratetableCodeList = RatetableConfig.getPreloadRatetableList();
			Iterator<String> iter = ratetableCodeList.iterator();
			while(iter.hasNext()) {
				String ratetableCode = iter.next();
				RatetableLog.debug(FMSInitializer.class, "preload rate table "+ratetableCode+"...");
				// Each code has its own try block, so a runtime failure on one table is logged and
				// the loop moves on to the next code.
				try {					
					RatetableService.preLoadRatetable(ratetableCode);
				} catch (RuntimeException re) {
					RatetableLog.error(FMSInitializer.class, "failed to init rate table " , re);
				}							
			}			
		} catch (Exception e) {
			// This catches failures outside a single runtime preload error, such as reading the
			// configured list. A checked exception from a preload also lands here, and it stops
			// the codes that remain.
			RatetableLog.error(FMSInitializer.class, "Exception occurs when init rate table cache: ", e);
		}
	}
	
	private void destroyRatetableCache(){		
		RatetableLog.debug(FMSInitializer.class, "clear rate table cache...");
		// The cache is emptied in one call through CacheManagement.clearAllCache, not code by
		// code.
		CacheManagement.clearAllCache();
	}
}
