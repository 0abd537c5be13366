/*
 * Loads the ui-plugins.properties configuration once, when the class is initialised, and answers
 * lookups keyed by extension point id, either as the raw setting or as a facelet path under the
 * plugin folder.
 */
package com.ralvafen.facesone.extension;

import com.ralvafen.foundation.core.config.ConfigFileHelper;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class ExtensionManager {

	private static final String UI_PLUGINS_FILE_NAME = "ui-plugins.properties";
	private static final String BASE_FOLDER = "/WEB-INF/ui_plugins/";

	/**
	 * Stays null if loading throws, so every lookup then returns null.
	 */
	private static Properties properties = null;

	static {
		try {
			properties = ConfigFileHelper.getConfigProperties(UI_PLUGINS_FILE_NAME, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getExtensionSetting(String extensionPointId) {
		if (properties != null && StringUtils.isNotBlank(extensionPointId)) {
			return properties.getProperty(extensionPointId);
		}

		return null;
	}

	public static String getExtensionImplementation(String extensionPointId) {
		String extensionSetting = getExtensionSetting(extensionPointId);
		if (StringUtils.isNotBlank(extensionSetting)) {
			// A setting of "a.xhtml" yields "/WEB-INF/ui_plugins/a.xhtml".
			return BASE_FOLDER + extensionSetting;
		}

		return null;
	}
}
