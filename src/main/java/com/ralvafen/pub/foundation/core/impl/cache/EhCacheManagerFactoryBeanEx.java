/*
 * Builds the EhCache CacheManager from a config file named by the Env property ehcache.config.file
 * instead of Spring settings, then registers the manager with the platform JMX server. The
 * application context, injected before initialization, resolves that location string into a
 * resource.
 */
package com.ralvafen.pub.foundation.core.impl.cache;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import java.io.IOException;
import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.management.ManagementService;

import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.cache.ehcache.EhCacheManagerFactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.Resource;

public class EhCacheManagerFactoryBeanEx extends EhCacheManagerFactoryBean
		implements ApplicationContextAware {

	private ApplicationContext applicationContext;

	private static Logger logger = LoggerFactory.getLogger();

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;

	}

	/**
	 * Ignores the given location and only prints a stack trace carrying the message; the real
	 * location is set in afterPropertiesSet.
	 */
	public void setConfigLocation(Resource configLocation) {
		String msg = "CacheManager's configLocation can't be configured in spring,"
				+ "it should be configured in Env.properties(property name==>ehcache.config.file).";
		Exception e = new Exception(msg);
		e.fillInStackTrace();
		e.printStackTrace();
	}

	public void afterPropertiesSet() throws IOException, CacheException {

		String config = Env.getValue("ehcache.config.file",
				"classpath:ehcache_no_cluster.xml");
		// Calls the superclass setter directly, bypassing the override above, before the
		// superclass builds the manager from that resource.
		super.setConfigLocation(this.applicationContext.getResource(config));
		super.afterPropertiesSet();

		try {
			MBeanServer mBeanServer = ManagementFactory
					.getPlatformMBeanServer();
			ManagementService.registerMBeans(super.getObject(), mBeanServer,
					true, true, true, true, true);
		} catch (Exception e) {
			logger.error("Failed to register ehcache MBean.", e);
		}
	}

}
