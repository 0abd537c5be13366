package com.ralvafen.foundation.module.configframework.support.cache;

import com.ralvafen.foundation.module.cache.internal.CacheConfig;
import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.List;

/**
 * cache configuration file locator
 */
public interface ICacheConfigLocalizer extends IConfigLocalizer {
	
	/**
	 * segment name of  cache configuration file
	 */
	String SEGMENT_NAME = "caches";

	/**
	 * filter and combine the configuration in all levels to one  
	 * @return configuration
	 */
	List<CacheConfig> findCacheConfigs();

}
