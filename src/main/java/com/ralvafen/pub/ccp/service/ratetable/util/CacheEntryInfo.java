/*
 * Records a key together with the wall-clock millisecond time at which this record was created.
 */
package com.ralvafen.pub.ccp.service.ratetable.util;

class CacheEntryInfo {
    public Object key;
    public long lastUsedTime;
    
    public CacheEntryInfo(Object key) {
        this.key = key;
        this.lastUsedTime = System.currentTimeMillis();
    }
}
