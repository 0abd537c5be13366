/*
 * Plain serializable holder of one cache region's figures: its name and three int counts, each
 * with a getter and setter and no checks.
 */
package com.ralvafen.foundation.module.cache;

import java.io.Serializable;

/**
 * One cache region as the cache monitor shows it: name, number of entries, hits and errors.
 */
public class CacheManagerModel implements Serializable {

    private String regionName;
    /**
     * The counts start at 0 and are stored as given; nothing here keeps them consistent with each
     * other.
     */
    private int cacheSize;
    private int hitCount;
    private int errorCount;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
