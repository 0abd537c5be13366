package com.ralvafen.foundation.module.cache;

/**
 * Figures of one cache region, as the cache region page lists them.
 */
public class CacheManagerModel implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String regionName;
    private int cacheSize;
    private int hitCount;
    private int errorCount;

    public String getRegionName() { return regionName; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public int getCacheSize() { return cacheSize; }
    public void setCacheSize(int cacheSize) { this.cacheSize = cacheSize; }
    public int getHitCount() { return hitCount; }
    public void setHitCount(int hitCount) { this.hitCount = hitCount; }
    public int getErrorCount() { return errorCount; }
    public void setErrorCount(int errorCount) { this.errorCount = errorCount; }
}
