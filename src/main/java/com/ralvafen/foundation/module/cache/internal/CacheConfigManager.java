/*
 * Keeps cache region settings by region name, loaded once from the module configuration localizer
 * on first use. Every accessor goes through getCacheConfigs, which runs the loading task and keeps
 * its map; getCacheConfig adds a default entry for a region that has no configuration.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.cache.ICacheConfigLocalizer;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 配置文件Manager类。</p>
 */

public class CacheConfigManager {
	//Cache Config
	private static ConcurrentMap<String, CacheConfig> configs = null;
	/**
	 * Wrapping the load in a FutureTask means the callable runs at most once: later run() calls
	 * return at once, and get() hands back the same map or the same failure.
	 */
	private static final FutureTask<ConcurrentMap<String, CacheConfig>> future = new FutureTask<ConcurrentMap<String, CacheConfig>>(new Callable<ConcurrentMap<String, CacheConfig>>() {
		@Override
		public ConcurrentMap<String, CacheConfig> call() throws Exception {
			ICacheConfigLocalizer cacheConfigLocalizer = (ICacheConfigLocalizer) ModuleConfigManager.getInstance().getLocalizer(ICacheConfigLocalizer.class);
			List<CacheConfig> cacheConfigs = cacheConfigLocalizer.findCacheConfigs();
			ConcurrentMap<String, CacheConfig> configs = new ConcurrentHashMap<String, CacheConfig>();
			for(CacheConfig cacheConfig : cacheConfigs){
				configs.put(cacheConfig.getName(), cacheConfig);
			}
			return configs;
		}
	});

	public static CacheConfig getCacheConfig(String regionName) {
		CacheConfig config = getCacheConfigs().get(regionName);
		// An unconfigured region gets a default with maxSize 100000; putIfAbsent lets threads
		// racing on the same region all end up with whichever default was stored first.
		if (config == null) {
            config = new CacheConfig();
            config.setMaxSize(100000);
            config.setName(regionName);
			CacheConfig existingConfig = getCacheConfigs().putIfAbsent(regionName, config);
			if(existingConfig != null){
				config = existingConfig;
			}
		}
		return config;
	}

	public static void addCacheConfig(String regionName, CacheConfig config) {
		getCacheConfigs().put(regionName, config);
	}

	public static Collection<CacheConfig> getAllCacheConfig() {
		return getCacheConfigs().values();
	}

	private static ConcurrentMap<String, CacheConfig> getCacheConfigs() {
		if(configs == null){
			future.run();
			try {
				configs = future.get();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (ExecutionException e) {
				// A loading failure is rethrown with its original cause, not the
				// ExecutionException wrapper.
				throw new RuntimeException(e.getCause());
			}
		}
		return configs;
	}
    
}
