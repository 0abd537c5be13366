/*
 * Contract for registering cache event listeners and firing events with a quiet flag.
 */
package com.ralvafen.foundation.module.cache.internal;

/**
 * Cache事件处理接口类
 * 这里主要定义事件的注册和触发
 */
public interface CacheEventHandler {
    void addEventListener(CacheEventListener listener);
    void fireEvent(CacheEvent event,boolean quiet);
}
