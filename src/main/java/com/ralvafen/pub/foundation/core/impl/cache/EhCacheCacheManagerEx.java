/*
 * Makes Spring's EhCache cache manager create any unknown cache on first lookup instead of
 * returning null. It exposes the initialized manager through a static reference that other startup
 * code checks, set only once initialization completes and cleared on destroy.
 */
package com.ralvafen.pub.foundation.core.impl.cache;

import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import net.sf.ehcache.CacheManager;

import org.slf4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.cache.Cache;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.util.Assert;

public class EhCacheCacheManagerEx extends EhCacheCacheManager implements
		DisposableBean {
	
	private static final Logger log = LoggerFactory.getLogger();

	private static final String DUMMY_CACHE_NAME = "__DUMMY_CACHE_4_SPRING_CACHE_START";

	private static EhCacheCacheManagerEx instance = null;

	public static EhCacheCacheManagerEx getInstance() {
		return instance;
	}

	@Override
	public synchronized Cache getCache(String name) {
		Cache cache = super.getCache(name);
		if (cache == null) {
			log.debug("Create new cache:{}", name);
			this.getCacheManager().addCache(name);
		}
		cache = super.getCache(name);
		return cache;
	}

	@Override
	public void afterPropertiesSet() {
		CacheManager cm = getCacheManager();
		Assert.notNull(cm, "A backing EhCache CacheManager is required");
		// Ensures at least one cache exists before the superclass loads the caches it wraps.
		if (!cm.cacheExists(DUMMY_CACHE_NAME)) {
			cm.addCache(DUMMY_CACHE_NAME);
		}
		super.afterPropertiesSet();
		instance = this;
	}

	@Override
	public void destroy() throws Exception {
		instance = null;
	}

}
