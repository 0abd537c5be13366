/*
 * Looks up sensitive data type configuration by name, loading every entry once from the localizer
 * into a map on first use through double-checked locking on the class. A null type returns null
 * without loading.
 */
package com.ralvafen.foundation.module.crypt;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.sensitive.ISensitiveTypeConfigLocalizer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>SensitiveTypeConfigManager</code> Provide a access port for sensitive data type configuration;
 */
public class SensitiveTypeConfigManager {

	private static volatile Map<String, SensitiveTypeConfig> configs = null;

	public static SensitiveTypeConfig getConfig(String type) {
		if (type == null) {
			return null;
		}

		if (configs != null) {
			return configs.get(type);
		}

		synchronized (SensitiveTypeConfigManager.class) {
			if (configs != null) {
				return configs.get(type);
			}

			ISensitiveTypeConfigLocalizer configLocalizer = (ISensitiveTypeConfigLocalizer) ModuleConfigManager
					.getInstance().getLocalizer(
							ISensitiveTypeConfigLocalizer.class);

			List<SensitiveTypeConfig> configList = configLocalizer
					.findSensitiveDataConfigs();
			Map<String, SensitiveTypeConfig> loaded = new HashMap<String, SensitiveTypeConfig>();

			for (SensitiveTypeConfig cfg : configList) {
				// When names repeat, the later entry replaces the earlier one.
				loaded.put(cfg.getName(), cfg);
			}
			// Published only after the map is filled, so unlocked readers see either null or the
			// complete map.
			configs = loaded;

			return configs.get(type);
		}
	}
}
