/*
 * Velocity classpath template loader that always caches the templates it loads.
 */
package com.ralvafen.wincony.core;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * CacheClasspathResourceLoader
 * 从类路径搜索模板并缓存
 */
public class CacheClasspathResourceLoader extends ClasspathResourceLoader {

	/**
	 * 初始化：开启缓存，并关闭修改检查
	 * @param configuration ExtendedProperties
	 */
    public void init(ExtendedProperties configuration){
		isCachingOn = true;
		// An interval of zero turns off checks for changed templates, so a cached copy stays in
		// use.
		modificationCheckInterval = 0;

	}

}
