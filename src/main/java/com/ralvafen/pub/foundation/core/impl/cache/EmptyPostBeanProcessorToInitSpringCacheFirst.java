/*
 * A bean post-processor that leaves every bean unchanged. Its injected dependency on the
 * cacheManager bean makes Spring build that bean early, because post-processors and their
 * dependencies are created before ordinary beans. It then checks that the static
 * EhCacheCacheManagerEx instance is set.
 */
package com.ralvafen.pub.foundation.core.impl.cache;

import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.cache.CacheManager;
import org.springframework.util.Assert;

public class EmptyPostBeanProcessorToInitSpringCacheFirst implements
		BeanPostProcessor, InitializingBean {

	private static Logger logger = LoggerFactory.getLogger();

	/**
	 * The body is empty because the injection alone forces the named bean to be created first.
	 */
	@Resource(name = "cacheManager")
	public void setCacheManager(CacheManager cacheManager) {
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Fails startup unless EhCacheCacheManagerEx has finished initializing.
		Assert.notNull(EhCacheCacheManagerEx.getInstance(),
				"cacheManager is not initialized when init EmptyPostBeanProcessorToInitSpringCacheFirst,please check bean dependency!");
		logger.info("EhCache CacheManager & defaultCache bean is initialized before after beans.");
	}

	@Override
	public Object postProcessBeforeInitialization(Object bean, String beanName)
			throws BeansException {
		return bean;
	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName)
			throws BeansException {
		return bean;
	}

}
