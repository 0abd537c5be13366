/*
 * Keeps a separate key-value map for each thread in a ThreadLocal, so code can bind, replace, look
 * up and remove values that only the current thread sees. The map is created on the first bind. It
 * is dropped from the ThreadLocal once the last entry is unbound or cleanAllBindResource runs, so
 * a pooled thread keeps its values until then.
 */
package com.ralvafen.foundation.common.resource;

import com.ralvafen.foundation.core.logging.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ThreadBindResourceManager {

	/**
	 * Holds a HashMap for each thread, or null when that thread has nothing bound.
	 */
	private static ThreadLocal resources = new ThreadLocal();

	private static Log logger = Log.getLogger(ThreadBindResourceManager.class);

	private ThreadBindResourceManager() {
	}

	/**
	 * Strict bind: a key that is already present, even with a null value, throws
	 * IllegalStateException instead of being overwritten.
	 */
	public static void bindResource(Object key, Object value) {
		Map resourceMap = (Map) resources.get();
		if (resourceMap == null) {
			resourceMap = new HashMap();
			resources.set(resourceMap);
		}
		if (resourceMap.containsKey(key))
			throw new IllegalStateException("The value for key '" + key
					+ "' is existed, " + "Bind resource to current thread failed");
		resourceMap.put(key, value);
		if (logger.isDebugEnabled())
			logger.debug("Bind resource to threadLocal success, [" + key + "," + value + "]");
	}

	/**
	 * Same as bindResource, but it silently overwrites any existing value for the key.
	 */
	public static void bindOrRefreshResource(Object key, Object value) {
		Map resourceMap = (Map) resources.get();
		if (resourceMap == null) {
			resourceMap = new HashMap();
			resources.set(resourceMap);
		}
		resourceMap.put(key, value);
		if (logger.isDebugEnabled())
			logger.debug("Refresh resource to threadLocal success, [" + key + "," + value + "]");

	}

	public static Object getBindResource(Object key) {
		Object value = null;
		Map resourceMap = (Map) resources.get();
		if (resourceMap == null || resourceMap.size() == 0) {
			if (logger.isDebugEnabled()) {
				logger.debug("The resource is already unbind or not exist");
			}
			return null;
		}
		value = resourceMap.get(key);
		if (logger.isDebugEnabled())
			logger.debug("Retrieve resource for the given key, [" + key + "," + value + "]");
		return value;
	}

	/**
	 * Returns the removed value, or null when the key is absent. When the map becomes empty, the
	 * ThreadLocal is reset to null so the next bind builds a fresh map.
	 */
	public static Object unBindResource(Object key) {
		Object value = null;
		Map resourceMap = (Map) resources.get();
		if (resourceMap == null || resourceMap.size() == 0 || !resourceMap.containsKey(key)) {
			if (logger.isDebugEnabled()) {
				logger.debug("The resource is already unbind or not exist");
			}
			return null;
		}
		value = resourceMap.remove(key);

		if (resourceMap.size() == 0)
			resources.set(null);

		return value;
	}

	/**
	 * This checks the looked-up value, not whether the key is present, so a key bound to null
	 * counts as not bound.
	 */
	public static boolean hasBindedResource(Object key) {
		return getBindResource(key) != null;
	}

	/**
	 * Clears the map and detaches it from the thread; it also works when nothing was ever bound.
	 */
	public static void cleanAllBindResource() {
		Map resourceMap = (Map) resources.get();
		if (resourceMap != null) {
			resourceMap.clear();
			resourceMap = null;
		}
		resources.set(null);
		if (logger.isDebugEnabled())
			logger.debug("Clean all thread bind resouce success");
	}

	/**
	 * Returns at once when nothing is bound; otherwise logs each key-value pair at debug level.
	 */
	public static void displayAllBindResource() {
		Map resourceMap = (Map) resources.get();
		if (resourceMap == null || resourceMap.size() == 0)
			return;
		if (logger.isDebugEnabled())
			logger.debug("Display current thread bind resource list");
		Set keySet = resourceMap.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			Object key = it.next();
			Object value = resourceMap.get(key);
			if (logger.isDebugEnabled())
				logger.debug("[" + key + "," + value + "]");
		}
	}
}
