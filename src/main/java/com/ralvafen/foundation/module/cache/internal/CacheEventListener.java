/*
 * Contract each cache event listener meets: handle an event, report whether it is quiet, and give
 * a priority.
 */
package com.ralvafen.foundation.module.cache.internal;

/**
 * Cache事件处理接口类
 * 这里主要定义事件的处理方式和处理的优先级
 */
public interface CacheEventListener {
    void handleEvent(CacheEvent event);
    boolean isQuiet();
    Priority getPriority();
    public enum Priority {
        HIGH,NORMAL,LOW;
    }
}
