/*
 * Static facade over the foundation module's cache API: each method forwards its arguments
 * unchanged to the same-named static method there, where entries are grouped into named regions.
 * No state is kept here, so regions, entries, size limits, hit and error counts and tracked
 * callers all live in the foundation cache. The only added logic is in get, which rethrows the
 * foundation not-found exception as this package's subclass so callers need only the local type.
 */
package com.ralvafen.pub.util.cache;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cache {
  /**
   * Private constructor blocks instantiation; every member is static.
   */
  private Cache() {
  }

  public static void put(String regionName, Object key, Object value) {
    com.ralvafen.foundation.module.cache.api.Cache.put(regionName, key, value);
  }

  /**
   * Delegates the lookup; when the foundation cache reports a missing entry, the message and the
   * original exception, kept as cause, are carried into the local exception type.
   */
  public static Object get(String regionName, Object key) throws CacheObjectNotFoundException {
    try {
      return com.ralvafen.foundation.module.cache.api.Cache.get(regionName, key);
    }
    catch (com.ralvafen.foundation.module.cache.CacheObjectNotFoundException e) {
      // The local class extends the foundation one, so a catch for either type still matches what
      // is thrown here.
      throw new CacheObjectNotFoundException(e.getMessage(), e);
    }
    
  }

  public static void remove(String regionName, Object key) {
    com.ralvafen.foundation.module.cache.api.Cache.remove(regionName, key);
  }

  public static void clear(String regionName) {
    com.ralvafen.foundation.module.cache.api.Cache.clear(regionName);
  }

  public static void clearAll() {
    com.ralvafen.foundation.module.cache.api.Cache.clearAll();
  }

  public static boolean containsKey(String regionName, Object key) {
    return com.ralvafen.foundation.module.cache.api.Cache.containsKey(regionName, key);
  }

  public static boolean containsValue(String regionName, Object value) {
    return com.ralvafen.foundation.module.cache.api.Cache.containsValue(regionName, value);
  }

  public static void setMaxSize(String regionName, int maxSize) {
    com.ralvafen.foundation.module.cache.api.Cache.setMaxSize(regionName, maxSize);
  }

  public static int getMaxSize(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.getMaxSize(regionName);
  }

  public static int size(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.size(regionName);
  }

  public static void refresh(String regionName) {
    com.ralvafen.foundation.module.cache.api.Cache.refresh(regionName);
  }

  public static boolean isEmpty(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.isEmpty(regionName);
  }

  /**
   * The set and collection come straight from the foundation cache; this class does not copy them.
   */
  public static Set keys(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.keys(regionName);
  }

  public static Collection values(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.values(regionName);
  }

  public static void putAll(String regionName, Map map) {
    com.ralvafen.foundation.module.cache.api.Cache.putAll(regionName, map);
  }

  public static String[] listAllRegions() {
    return com.ralvafen.foundation.module.cache.api.Cache.listAllRegions();
  }

  /**
   * Returns the foundation value as is; its unit is defined there.
   */
  public static long getLastAccessTm(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.getLastAccessTm(regionName);
  }

  public static int getHitCount(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.getHitCount(regionName);
  }

  public static int getErrorCount(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.getErrorCount(regionName);
  }

  public static List getCallersByRegion(String regionName) {
    return com.ralvafen.foundation.module.cache.api.Cache.getCallersByRegion(regionName);
  }

  public static void clearCallersByRegion(String regionName) {
    com.ralvafen.foundation.module.cache.api.Cache.clearCallersByRegion(regionName);
  }

  public static void clearCacheInfo(String regionName) {
    com.ralvafen.foundation.module.cache.api.Cache.clearCacheInfo(regionName);
  }

  /**
   * The tracking flag is not tied to a region; it is read and set without a region name, unlike
   * every other method here.
   */
  public static boolean isOpenTracking() {
    return com.ralvafen.foundation.module.cache.api.Cache.isOpenTracking();
  }

  public static void setOpenTracking(boolean openTracking) {
    com.ralvafen.foundation.module.cache.api.Cache.setOpenTracking(openTracking);
  }
  

}
