/*
 * Serves configuration values from a Properties set that ModuleConfigManager supplies for the
 * newface namespace. The first getValue triggers the load and later calls reuse the cached set.
 * Calling retrieveConfigurate again replaces it with a freshly fetched one.
 */
package com.ralvafen.wincony.utils;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigurationUtils {
	private static final Logger logger = Logger.getLogger(ConfigurationUtils.class);
	private static Properties prop;
	private static boolean hasInitial = false;

	public static String getValue(String key) {
		if (!hasInitial) {
			retrieveConfigurate();
		}
		// Returns null for keys absent from the loaded properties; callers here treat that as
		// unset.
		return prop.getProperty(key);
	}

	public static boolean isLoadFromFile() {
		// Only "FILE", in any case, selects file loading; any other value, or no value, means
		// class path loading.
		return "FILE".equalsIgnoreCase(getValue(Constants.TEMPLATE_LOADER_TYPE));
	}
	
	protected static void retrieveConfigurate() {
		// response to new face's configuration
		prop = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.newface);
		hasInitial = true;
	}
}
