/*
 * Keeps one shared Properties set for the ems namespace, loaded from ModuleConfigManager on first
 * lookup.
 */
package com.ralvafen.pub.ems.util;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Properties;

public class EMSConfig {

	private static Properties properties = null;

	private static Log log = Log.getLogger(EMSConfig.class);

	public static String getEMSProperties(String key) {
		if (properties == null) {
			properties = ModuleConfigManager.getInstance().getProperties(
					ConfigNamespace.ems);
		}
		return properties.getProperty(key);
	}

	public static void setInternalProperties(String key, String value) {

		// If this runs before any lookup, the new empty set stops getEMSProperties from ever
		// loading the configured values.
		if (properties == null)
			properties = new Properties();

		properties.setProperty(key, value);

	}

}
