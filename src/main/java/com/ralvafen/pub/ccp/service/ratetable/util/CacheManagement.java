package com.ralvafen.pub.ccp.service.ratetable.util;

import com.ralvafen.foundation.module.cache.internal.CacheManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/** Cache Management. */
public class CacheManagement {
  
  // metadata when cache
  private  int canCacheSize;
  private  long timeOut;
  private  long lastestClear;
  /**
   * Null when both size and timeout are zero or negative; then no eviction or expiry bookkeeping
   * is kept.
   */
  private  Map<Object, CacheEntryInfo> cacheInfo;
  
  // All CacheManagement instances, weakly held, used by clearAllCache.
  private static Set<CacheManagement> usedCache =
      Collections.newSetFromMap(new WeakHashMap<CacheManagement, Boolean>());
  
  /**
   * Clear all cache.
   */
  public static void clearAllCache() {
    // Iterates a snapshot of a shared unsynchronized set; instances added or finalized
    // concurrently are not guarded.
    for (CacheManagement cache : new ArrayList<CacheManagement>(usedCache)) {
      cache.clearCache();
    }
  }
  
  private String cacheName;
  
  public String getCacheName() {
    return cacheName;
  }
  
  /**
   * Constructor.
   *
   * @param cacheSize cache size
   * @param timeout time out
   */
  public CacheManagement(int cacheSize, int timeout) {
    // Random suffix gives each unnamed instance its own backing cache region.
    this("RATETABLE_" + UUID.randomUUID().toString(), cacheSize, timeout);
  }
  
  /**
   * Constructor.
   *
   * @param name cache name
   * @param cacheSize cache size
   * @param timeOut time out
   */
  public CacheManagement(String name, int cacheSize, int timeOut) {
    canCacheSize = cacheSize;
    // Seconds to milliseconds, e.g. 30 becomes 30000. Zero or negative disables expiry.
    this.timeOut = timeOut * 1000; // changed to milliseconds.
    this.cacheName = name;
    if (timeOut > 0) {
      lastestClear = System.currentTimeMillis();
    }
    if (cacheSize > 0 || timeOut > 0) {
      // Initial capacity follows the size limit, or 10 when only a timeout is set.
      cacheInfo = new HashMap<Object, CacheEntryInfo>(cacheSize > 0 ? cacheSize : 10);
    }
    
    // Must put cache to list after initialized.
    usedCache.add(this);
  }
  
  /**
   * Put key and value to cache.
   *
   * @param key key
   * @param value value
   */
  public synchronized void putToCache(Object key, Object value) {
    // Expiry runs at most once per timeout period, measured from the last sweep or full clear, not
    // per entry.
    if (timeOut > 0 && lastestClear + timeOut < System.currentTimeMillis()) {
      // Clear cache what is past timeout.
      clearTimeOutCache();
    }
    
    // If cache is full,then remove the oldest entry from cache.
    if (canCacheSize > 0 && CacheManager.size(cacheName) >= canCacheSize
        && cacheInfo.get(key) == null) {
      removeOldestEntry();
    }
    
    if (cacheInfo != null) {
      // Re-putting a key resets its age.
      cacheInfo.put(key, new CacheEntryInfo(key));
    }
    CacheManager.put(cacheName, key, value);
  }
  
  
  /**
   * Get value from cache by key.
   *
   * @param key key
   * @return Object value
   */
  public Object getFromCache(Object key) {
    // Reads do not refresh lastUsedTime, so a frequently read entry still expires or is evicted by
    // put age.
    if (timeOut > 0 && lastestClear + timeOut < System.currentTimeMillis()) {
      // Clear cache what is past timeout.
      clearTimeOutCache();
    }
    Object tempObj = null;
    try {
      tempObj = CacheManager.get(cacheName, key);
    } catch (Exception e) {
      // Lookup failures are reported as a miss.
      return null;
    }
    return tempObj;
  }
  
  /**
   * list all cache items.
   *
   * @return Collection<Object> CacheItems
   */
  public Collection<Object> listAllCacheItems() {
    if (timeOut > 0 && lastestClear + timeOut < System.currentTimeMillis()) {
      // Clear cache what is past timeout.
      clearTimeOutCache();
    }
    return CacheManager.values(cacheName);
  }
  
  /**
   * Remove key and its value from cache.
   *
   * @param key key
   * @return Object value
   */
  public synchronized Object removeFromCache(Object key) {
    if (timeOut > 0 && lastestClear + timeOut < System.currentTimeMillis()) {
      // Clear cache what is past timeout.
      clearTimeOutCache();
    }
    
    if (cacheInfo != null) {
      cacheInfo.remove(key);
    }
    Object obj = null;
    try {
      // Value is read before removal so it can be returned; a failed read returns null but still
      // removes.
      obj = CacheManager.get(cacheName, key);
    } catch (Exception e) {
    }
    CacheManager.remove(cacheName, key);
    return obj;
  }
  
  /**
   * Clear all cache.
   */
  public synchronized void clearCache() {
    if (cacheInfo != null) {
      cacheInfo.clear();
    }
    CacheManager.clear(cacheName);
    // Resets the sweep clock so the next expiry check waits a full timeout.
    lastestClear = System.currentTimeMillis();
  }
  
  /**
   * Get cache size.
   *
   * @return int size
   */
  public int getCachedSize() {
    if (timeOut > 0 && lastestClear + timeOut < System.currentTimeMillis()) {
      // Clear cache what is past timeout.
      clearTimeOutCache();
    }
    return CacheManager.size(cacheName);
  }
  
  // Remove objects form cache that is past timeout.
  private synchronized void clearTimeOutCache() {
    this.lastestClear = System.currentTimeMillis();
    List<Object> removableKey = new ArrayList<Object>(10);
    Iterator<CacheEntryInfo> it = cacheInfo.values().iterator();
    CacheEntryInfo cacheEntryInfo = null;
    while (it.hasNext()) {
      cacheEntryInfo = it.next();
      // Keys are collected first and removed after, because removing from cacheInfo while
      // iterating its values would break the iterator.
      if (cacheEntryInfo == null || (cacheEntryInfo != null
          && cacheEntryInfo.lastUsedTime + timeOut >= this.lastestClear)) {
        continue;
      }
      removableKey.add(cacheEntryInfo.key);
    }
    for (int i = 0; i < removableKey.size(); i++) {
      cacheInfo.remove(removableKey.get(i));
      CacheManager.remove(cacheName, removableKey.get(i));
    }
  }
  
  // Remove the Oldest Entry from HashMap.
  private synchronized void removeOldestEntry() {
    CacheEntryInfo oldest = null;
    Iterator<CacheEntryInfo> it = cacheInfo.values().iterator();
    CacheEntryInfo entry = null;
    while (it.hasNext()) {
      entry = it.next();
      // Keeps the first entry with the smallest lastUsedTime; ties favour the earlier iterated
      // one, and HashMap order is unspecified.
      if (entry == null || (oldest != null && oldest.lastUsedTime <= entry.lastUsedTime)) {
        continue;
      }
      oldest = entry;
    }
    if (oldest != null) {
      cacheInfo.remove(oldest.key);
      CacheManager.remove(cacheName, oldest.key);
    }
  }
  
  /**
   * finalize.
   *
   * @throws Throwable throwable
   */
  public void finalize() throws Throwable {
    usedCache.remove(this);
    // make sure the caching space be released
    CacheManager.clearCacheInfo(cacheName);
    super.finalize();
  }
}
