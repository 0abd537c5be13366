/*
 * Wraps another ObjectProvider so that its object is stored in the shared SimpleCacheManager under
 * a fixed key and reused by later calls.
 */
package com.ralvafen.foundation.module.bean.provider;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.internal.SimpleCacheManager;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 包装 BeanProvider 提供的具体对象，加上缓存功能，
 * 1）如果缓存内存在，直接从缓存中获取具体对象；
 * 2）如果缓存中不存在，则从被包装的 ObjectProvider 读取对象
 * @see ObjectProvider
 *
 */

public class CacheBeanProvider extends ProviderDecorator{

    private static Log logger = Log.getLogger(CacheBeanProvider.class);

    private String cacheKey;

    public CacheBeanProvider(ObjectProvider objectProvider , String cacheKey) {
        super(objectProvider);
        this.cacheKey = cacheKey;
    }


    /**
     * 从缓存中或者被包装的 ObjectProvider 获取对象
     * @return Object
     */
    public Object getObject(){
        Object cacheObject = SimpleCacheManager.getCacheManager().get(this.cacheKey);

        if(logger.isDebugEnabled()){
            logger.debug("CacheObject : " + cacheObject);
        }

        // A null from the cache counts as a miss: the wrapped provider is asked, and its result is
        // stored under cacheKey, so the next call with the same key returns that same object.
        if (cacheObject==null){
            cacheObject =  super.getObject();
            SimpleCacheManager.getCacheManager().put(this.cacheKey,cacheObject);
        }

        return cacheObject;
    }

}
