/*
 * Supplies Hibernate's second-level cache regions from an EhCache CacheManager. start picks the
 * manager held by the Spring-built EhCacheCacheManagerEx when its static instance is set.
 * Otherwise it creates one from the classpath file ehcache_hibernate_failsafe.xml. buildCache
 * serves each region from that manager and adds any unconfigured region with default settings.
 * buildCache needs start to have run first, because only start sets the manager and stop clears
 * it.
 */
package com.ralvafen.pub.foundation.core.impl.cache;

import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import java.net.URL;
import java.util.Properties;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.ConfigurationFactory;
import net.sf.ehcache.util.Timestamper;

import org.hibernate.cache.Cache;
import org.hibernate.cache.CacheException;
import org.hibernate.cache.CacheProvider;
import org.slf4j.Logger;

/**
 * Support Hibernate second level cache with EhCache in Spring managed beans.
 */
public final class SingletonEhCacheProvider implements CacheProvider {

	private static Logger logger = LoggerFactory.getLogger();

	/**
	 * Volatile so that a manager set in start is visible to threads that later call buildCache.
	 */
	protected volatile net.sf.ehcache.CacheManager manager;

	@Override
	public final Cache buildCache(String name, Properties properties)
			throws CacheException {
		try {
			Ehcache cache = manager.getEhcache(name);
			if (cache == null) {
				logger.warn("Could not find a specific ehcache configuration for cache named ["
						+ name + "]; using defaults.");
				// addCache(String) builds the cache from the manager's defaultCache settings.
				manager.addCache(name);
				cache = manager.getEhcache(name);
				logger.debug("started EHCache region: " + name);
			}
			// Wraps the EhCache cache in the Hibernate adapter; EhCache exceptions are rethrown as
			// Hibernate's CacheException.
			return new net.sf.ehcache.hibernate.EhCache(cache);
		} catch (net.sf.ehcache.CacheException e) {
			throw new CacheException(e);
		}
	}

	@Override
	public final long nextTimestamp() {
		return Timestamper.next();
	}

	@Override
	public final boolean isMinimalPutsEnabledByDefault() {
		// Returning true makes Hibernate default to minimal puts, trading extra reads for fewer
		// cache writes.
		return true;
	}

	@Override
	public final void start(Properties properties) throws CacheException {
		EhCacheCacheManagerEx ehCacheCacheManagerEx = EhCacheCacheManagerEx
				.getInstance();

		String configurationResourceName = "/ehcache_hibernate_failsafe.xml";

		if (ehCacheCacheManagerEx == null) {
			String message = "Can't get EhCache CacheManager from spring,please make sure spring is started"
					+ " before hibernate, and PostBeanProcess:"
					+ EmptyPostBeanProcessorToInitSpringCacheFirst.class
							.getName()
					+ " is defined in spring. "
					+ "EhCache config file:"
					+ configurationResourceName
					+ " will be used to init CacheManager, ehcache config file defined in spring will be replaced by "
					+ "this config file. Any hibernate second level cache defined in spring will be ignored. "
					+ "There is no cluster support in this configuration.";

			// The fallback is reported by printing this exception rather than throwing it, so
			// startup continues.
			Exception err = new RuntimeException(message);
			err.fillInStackTrace();
			err.printStackTrace();
			URL url;
			try {
				url = loadResource(configurationResourceName);
			} catch (Exception e) {
				throw new RuntimeException("Can't load "
						+ configurationResourceName
						+ " from classpath for ehcache fail safe config.", e);
			}
			Configuration configuration = ConfigurationFactory
					.parseConfiguration(url);
			// CacheManager.create returns EhCache's singleton manager and builds it from this
			// configuration only if none exists yet.
			manager = net.sf.ehcache.CacheManager.create(configuration);
		} else {
			manager = ehCacheCacheManagerEx.getCacheManager();
			logger.info("Using EhCache CacheManager defined in spring.");
		}
	}

	@Override
	public void stop() {
		// Only clears the reference; the manager itself is not shut down here.
		manager = null;
	}

	/**
	 * Load a resource from the classpath.
	 */
	protected URL loadResource(String configurationResourceName) {
		// Tries the thread's context class loader first, then this class; Class.getResource
		// resolves a leading slash from the classpath root.
		ClassLoader standardClassloader = Thread.currentThread()
				.getContextClassLoader();
		URL url = null;
		if (standardClassloader != null) {
			url = standardClassloader.getResource(configurationResourceName);
		}
		if (url == null) {
			url = this.getClass().getResource(configurationResourceName);
		}
		logger.debug(
				"Creating EhCacheProvider from a specified resource: {}. Resolved to URL: {}",
				configurationResourceName, url);
		if (url == null) {
			logger.warn(
					"A configurationResourceName was set to {} but the resource could not be loaded from the classpath."
							+ "Ehcache will configure itself using defaults.",
					configurationResourceName);
		}
		// May return null when neither loader finds the resource.
		return url;
	}

}
