/*
 * Loads the datasource namespace properties from the module configuration on the first lookup,
 * then serves every key lookup from them. Each key-value pair is logged at debug level unless the
 * key contains "password".
 */
package com.ralvafen.foundation.common.resource;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Properties;

public class EnvResourceManager {
	
	private static Log logger = Log.getLogger(EnvResourceManager.class);
	
	private static boolean initialzation = false;
	
	private static Properties properties = null;
	
	private static void init() {
		properties = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.datasource);
		initialzation = true;
	}
	
	public static String getValue(String key) {
		if(key == null) return null;
		if(!initialzation) init();
		String value = properties.getProperty(key);
		// The pattern matches "password" in any letter case anywhere in the key, so for example
		// dbPassword or PASSWORD_X is never written to the debug log.
		if(logger.isDebugEnabled() && !key.matches("(.)*(p|P)(a|A)(s|S)(s|S)(w|W)(o|O)(r|R)(d|D)(.)*"))
			logger.debug("Environment parameters key-value ["+key+","+value+"]");
		return value;
	}

}
