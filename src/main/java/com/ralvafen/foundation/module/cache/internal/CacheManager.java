/*
 * Static facade over a single CacheManagerSingleton created when the class loads; every method
 * forwards to it with the same arguments. When cache.cluster.support is true, a
 * MulticastCacheClearEventListener is registered on that instance during class loading, before any
 * call can run. The Quietly methods are the ones CacheEventReceiver uses to apply changes arriving
 * from other cluster members.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: Cache管理的工具类。这里处理了MultiCast和普通的Cache处理方式。</p>
 */

public class CacheManager {

	/**
	 * The one shared instance behind all static methods; replacing it here changes the behaviour
	 * of Cache and of every caller of this class.
	 */
	private static CacheManagerSingleton cms = new CacheManagerSingletonImpl();
	
    static
    {		
        // Runs once per class loading, so the listener is registered at most once; the setting is
        // read only here, and later changes to it do not add or remove the listener.
        if(StringUtils.toBoolean(Env.getValue("cache.cluster.support")))
        {
        	cms.addEventListener(new MulticastCacheClearEventListener());	
        }
    }
	
    /**
     * Protected rather than private, so the class can be extended even though all its members are
     * static.
     */
    protected CacheManager() {

    }
	
	
	/**
	 * refresh and refreshAll are the notifying counterparts of refreshQuietly and
	 * refreshAllQuietly.
	 */
	public static void refresh(String regionName) {
		cms.refresh(regionName);
	}
	
	public static void refreshAll() {
		cms.refreshAll();
	}
	
	public static void put(String regionName, Object key, Object value) {
		cms.put(regionName,key,value);
	}

	public static Object get(String regionName, Object key) 	throws CacheObjectNotFoundException {
		return cms.get(regionName,key);
	}

	public static void remove(String regionName, Object key) {
		cms.remove(regionName,key);
	}

	public static void clear(String regionName) {
		cms.clear(regionName);
	}

	public static void clearAll() {
		cms.clearAll();
	}

	public static boolean containsKey(String regionName, Object key) {
		return cms.containsKey(regionName,key);
	}

	public static boolean containsValue(String regionName, Object value) {
		return cms.containsValue(regionName, value);
	}

	// -------------------------setter-getter---------------------------
	public static void setMaxSize(String regionName, int maxSize) {
		cms.setMaxSize(regionName,maxSize);
	}

	/**返回长度
	 * @param regionName
	 * @return int
	 */
	public static int getMaxSize(String regionName) {
		return cms.getMaxSize(regionName);
	}

	public static int getDataValidSec(String regionName) {
		return cms.getDataValidSec(regionName);
	}

	public static void setDataValidSec(String regionName, int validSec) {
		cms.setDataValidSec(regionName,validSec);
	}

	/**返回Cache数量
	 * @param regionName
	 * @return int
	 */
	public static int size(String regionName) {
		return cms.size(regionName);
	}

	/**
	 * @param regionName
	 * @return boolean
	 */
	public static boolean isEmpty(String regionName) {
		return cms.isEmpty(regionName);
	}

	/**
	 * @param regionName
	 * @return Set
	 */
	public static Set keys(String regionName) {
		return cms.keys(regionName);
	}

	/**
	 * @param regionName
	 * @return Collection
	 */
	public static Collection values(String regionName) {
		return cms.values(regionName);
	}

	/**
	 * @param regionName
	 * @param map
	 */
	public static void putAll(String regionName, Map map) {
		cms.putAll(regionName,map);
	}

	/**
	 * @return Returns the caches.
	 */
	public static CacheInterface getCaches() {
		// Returns the object holding all regions; Cache.listAllRegions reads its keys as region
		// names.
		return cms.getCaches();
	}

	/**获取最后一次访问时间
	 * @param regionName
	 * @return long
	 */
	public static long getLastAccessTm(String regionName) {
		return cms.getLastAccessTm(regionName);
	}

	/**返回命中数
	 * @param regionName
	 * @return int
	 */
	public static int getHitCount(String regionName) {
		return cms.getHitCount(regionName);
	}

	public static int getErrorCount(String regionName) {
		return cms.getErrorCount(regionName);
	}



	/**清空某个regionName的相关信息。
	 * @param regionName
	 */
	public static void clearCacheInfo(String regionName){
		// Called by Cache.clearCacheInfo, which also drops the caller tracking for the region.
		cms.clearCacheInfo(regionName);
	}
	
	/**不通知的方式来清空cache
	 * @param regionName
	 */
	public static void clearQuietly(String regionName) {
		// CacheEventReceiver calls this for a received CLEAR event.
		cms.clearQuietly(regionName);
	}
	//不通知的方式来清空所有cache
	public static void clearAllQuietly() {
		cms.clearAllQuietly();
	}

	/**不通知的方式来删除cache中的项目
	 * @param region
	 * @param key
	 */
	public static void removeQuietly(String region, Object key) {
		cms.removeQuietly(region,key);
	}

	public static void refreshQuietly(String region) {
		cms.refreshQuietly(region);
	}
	
	//不通知的方式刷新所有cache
	public static void refreshAllQuietly() {
		cms.refreshAllQuietly();
	}

	/**注册Cache事件监听器
	 * @param listener
	 */
	public static void addEventListener(CacheEventListener listener) {
		// Listeners added here join the multicast listener registered in the static block on the
		// same shared instance.
		cms.addEventListener(listener);
	}

	public static void destroy() {
		cms.destroy();
	}

	public static void init() {
		cms.init();
	}

	/**
	 * The method is defined for java.util.concurrent.ConcurrentMap
	 */
	public static Object putIfAbsent(String region, Object key, Object value) {
        return cms.putIfAbsent(region, key, value);
    }
}
