/*
 * Creates the cache objects used for regions, all as CacheSimpleImpl.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.core.logging.Log;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: Cache工厂类</p>
 */

public class CacheFactory {

    private static Log logger = Log.getLogger(CacheFactory.class);

    /**
     * 工厂类，不允许实例化
     */
    private CacheFactory() {
    }

    /**
     * 获取一个实例cache对象
     */
    public static CacheInterface getInstance() {
        logger.info("To create a cahce.");

        //如果需要修改Cache的具体实现,在这里就可以了。
        return new CacheSimpleImpl();
    }

    /**新建并初始化一个Cache，默认使用SimpleCache。
     * @param config Cache配置信息。
     * @return 新建并初始化后的Cache。
     */
    public static CacheInterface getInstance(CacheConfig config) {
        logger.info("To create a cahce named " + config.getName() + ".");

        //如果需要修改Cache的具体实现,在这里就可以了。
        CacheInterface cache = new CacheSimpleImpl(config.getName());
        // The configured maxSize and validIntervalSec are copied onto the new cache. A bare
        // CacheConfig gives maxSize 0 and validity -1, while the default from CacheConfigManager
        // gives maxSize 100000.
        cache.setMaxSize(config.getMaxSize());
        cache.setDataValidSec(config.getValidIntervalSec());
        return cache;
    }

}
