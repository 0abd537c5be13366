/*
 * Static entry point for modules to work with named cache regions: each operation takes a region
 * name and forwards it to CacheManager. When openTracking is on, put also records which classes
 * wrote to each region, and getCallersByRegion and clearCallersByRegion read and reset that
 * record. clearCacheInfo combines the manager's per-region cleanup with clearing the recorded
 * callers.
 */
package com.ralvafen.foundation.module.cache.api;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.internal.CacheManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: Cache的对外接口类，模块使用Cache，仅需使用此类。</p>
 * @see CacheManager
 */

public class Cache {

	/**
	 * 可用于日志记录
	 */
	private static Map callerClasses = new HashMap();
	
	/**
	 * 
	 * <br>
	 * 设置为true，监测put接口方法的调用方，此变量一般不要设置为true。
	 */
	private static boolean openTracking = false;

	/**
	 * Only static methods are offered, so instances are not allowed.
	 */
	private Cache() {
	}

	//-----------------------------Core Methods -----------------------

	public static void put(String regionName, Object key, Object value) {
		// The value is stored before tracking runs, so whether the put happens does not depend on
		// tracking.
		CacheManager.put(regionName,key,value);
		if(openTracking){
			// Index 0 of the stack trace is this put method itself, since the Throwable is created
			// here; index 1 is the method that called Cache.put, whose class name is recorded.
			String fullClass = new Throwable().getStackTrace()[1].getClassName();
			fillCallerClasses(fullClass,regionName);
		}
	}

	/**
	 * Each region maps to a synchronized set of caller class names; the first caller creates the
	 * set, later callers add to it, and repeated callers collapse into one entry because it is a
	 * set.
	 */
	private static void fillCallerClasses(String fullClass, String regionName) {
		if (!callerClasses.containsKey(regionName)){
			Set set = Collections.synchronizedSet(new HashSet());
			set.add(fullClass);
			callerClasses.put(regionName, set);
		}else{
			Set set = (Set)callerClasses.get(regionName);
			set.add(fullClass);
		}
	}

	public static Object get(String regionName, Object key)
			throws CacheObjectNotFoundException {
		return CacheManager.get(regionName,key);
	}

	public static void remove(String regionName, Object key) {
		CacheManager.remove(regionName,key);
	}

	public static void clear(String regionName) {
		CacheManager.clear(regionName);
	}

	public static void clearAll() {
		CacheManager.clearAll();
	}

	public static boolean containsKey(String regionName, Object key) {
		return CacheManager.containsKey(regionName,key);
	}

	public static boolean containsValue(String regionName, Object value) {
		return CacheManager.containsValue(regionName, value);
	}

	// -------------------------setter-getter---------------------------
	public static void setMaxSize(String regionName, int maxSize) {
		CacheManager.setMaxSize(regionName,maxSize);
	}

	public static int getMaxSize(String regionName) {
		return CacheManager.getMaxSize(regionName);
	}

	public static int getDataValidSec(String regionName) {
		return CacheManager.getDataValidSec(regionName);
	}

	public static void setDataValidSec(String regionName, int validSec) {
		CacheManager.setDataValidSec(regionName,validSec);
	}


	public static int size(String regionName) {
		return CacheManager.size(regionName);
	}

	public static void refresh(String regionName) {
		CacheManager.refresh(regionName);
	}

	// -------------------------相关集合---------------------------
	public static boolean isEmpty(String regionName) {
		return CacheManager.isEmpty(regionName);
	}

	public static Set keys(String regionName) {
		return CacheManager.keys(regionName);
	}

	public static Collection values(String regionName) {
		return CacheManager.values(regionName);
	}

	public static void putAll(String regionName, Map map) {
		CacheManager.putAll(regionName,map);
	}

	// -------------------------Common
	// use---------------------------

	public static String[] listAllRegions() {
		// Region names are the keys of the manager's caches object; they are copied into a String
		// array sized to the set, so each key is expected to be a String.
		Set set = CacheManager.getCaches().keys();
		return (String[]) set.toArray(new String[set.size()]);
	}

	public static long getLastAccessTm(String regionName) {
		return CacheManager.getLastAccessTm(regionName);
	}

	public static int getHitCount(String regionName) {
		return CacheManager.getHitCount(regionName);
	}

	public static int getErrorCount(String regionName) {
		return CacheManager.getErrorCount(regionName);
	}

	/**
	 * Returns a new list copied from the recorded set, so callers may change it freely; a region
	 * with no recorded callers yields an empty list instead of null.
	 */
	public static List getCallersByRegion(String regionName) {
		Set set =(Set)callerClasses.get(regionName);
		if (set!=null){
			return new ArrayList(set);	
		}else{
			//防止null指针
			return new ArrayList();
		}
		
	}
	
	public static void clearCallersByRegion(String regionName) {
		synchronized(callerClasses){
			callerClasses.remove(regionName);
		}
	}
	
	/**
	 * 清空某个regionName的相关信息。
	 * @param regionName
	 */
	public static void clearCacheInfo(String regionName){
		CacheManager.clearCacheInfo(regionName);
		// The manager's region information is cleared first, then the tracking record for the same
		// region.
		clearCallersByRegion(regionName);
	}

	/**是否开启日志跟踪,true为开启，默认不开启，详见此变量的说明。
	 * @return the openTracking
	 */
	public static boolean isOpenTracking() {
		return openTracking;
	}

	/**是否开启日志跟踪,true为开启，默认不开启，详见此变量的说明。
	 * @param openTracking the openTracking to set
	 */
	public static void setOpenTracking(boolean openTracking) {
		// Changes a static flag, so it affects every later put from any caller.
		Cache.openTracking = openTracking;
	}

	/**
	 * Unlike put, this path does no caller tracking even when openTracking is on.
	 */
	public static Object putIfAbsent(String region, Object key, Object value) {
        return CacheManager.putIfAbsent(region, key, value);
	}

}
