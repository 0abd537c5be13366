/*
 * Kinds of cache change an event can carry, such as clear, put and refresh.
 */
package com.ralvafen.foundation.module.cache.internal;

public enum CacheEventType {
    CLEAR,CLEAR_ALL,PUT,REMOVE,REFRESH,REFRESH_ALL
}
