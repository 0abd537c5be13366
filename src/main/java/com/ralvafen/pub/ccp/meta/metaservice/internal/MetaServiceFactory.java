/*
 * Resolves a dotted path to a provider class name and creates that class reflectively as an
 * IMetaServiceAPI. The path-to-class map is loaded once from a database-backed initializer into
 * static fields, and the default provider is read from its "defaultProvider" entry. Lookups try
 * the path from its longest prefix to its shortest and fall back to that default. Each getInstance
 * call creates a new instance, while getProviderList builds one list of all providers and keeps
 * it.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.meta.IMetaServiceAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MetaServiceFactory {
	private static Log log = Log.getLogger(MetaServiceFactory.class);

	private MetaServiceFactory() {
	};

	private static Map<String, String> providerMap = null;

	private static String defaultProvider = null;

	private static IMetaServiceAPI api = null;

	private static List<IMetaServiceAPI> apiList = null;

	/**
	 * Also stores the new instance in the shared static api field; when the class fails to load,
	 * the result is null.
	 */
	public static IMetaServiceAPI getInstance(String className) {
		String impl = getServiceProvider(className);
		api = getAPIInstance(impl);
		return api;

	}

	public static IMetaServiceAPI getDefaultInstance() {
		return getInstance(null);
	}

	public static List<IMetaServiceAPI> getProviderList() {
		if (apiList != null) {
			return apiList;
		}
		apiList = new ArrayList<IMetaServiceAPI>();
		Iterator<String> i = getProviderMap().values().iterator();
		while (i.hasNext()) {
			IMetaServiceAPI api = getAPIInstance(i.next());
			if (api != null)
				apiList.add(api);
		}
		return apiList;
	}

	/**
	 * Needs a public no-argument constructor on the named class; any failure, including a null or
	 * unknown name, is logged and yields null.
	 */
	private static IMetaServiceAPI getAPIInstance(String impl) {
		try {
			final Class<? extends Object> clazz = Class.forName(impl);
			return (IMetaServiceAPI) clazz.newInstance();
		} catch (Exception e) {
			log.error("Error when load " + impl);
			return null;
		}

	}

	/**
	 * Synchronized so that only one caller runs the initializer; later calls return the loaded map
	 * as it is.
	 */
	private synchronized static Map<String, String> getProviderMap() {
		if (providerMap == null) {
			// load by database setting
			ConfigIntialize initializer = new ConfigInitializedByDB();
			providerMap = initializer.getProviders();
			defaultProvider = providerMap.get("defaultProvider");

		}
		return providerMap;
	}

	public static void initForTest() {
		if (providerMap == null) {
		}
	}

	/**
	 * 
	 * @return provider name
	 */
	private static String getDefaultProvider() {
		if (defaultProvider == null) {
			getProviderMap();
		}
		return defaultProvider;
	}

	/**
	 * 
	 * @param path
	 *            provider path
	 * @return java class name.
	 */
	public static String getServiceProvider(String path) {
		if (path == null || path.trim().equals("")) {
			return getDefaultProvider();
		}

		int index = path.length();

		// For "a.b.c" the keys tried are "a.b.c", "a.b" and "a"; searching for the dot before
		// index-1 gives -1 once the first segment has been tried, which ends the loop.
		while (index > -1) {
			String impl = getProviderMap().get(path.substring(0, index));
			if (impl != null) {
				return impl;
			} else {
				index = path.lastIndexOf('.', index - 1);
			}
		}
		return defaultProvider;

	}

}
