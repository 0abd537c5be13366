/*
 * Caches Properties objects in static Hashtables, keyed by ConfigFileHelper.getConfigKey for a
 * config name and an optional customer name. getConfigProperty first calls checkReload, which
 * loads both the customer-specific variant and the base (null customer) variant. It then looks in
 * the customer variant and falls back to the base one. In the dev environment, a loaded file is
 * reloaded when its change time moves past the recorded one.
 */
package com.ralvafen.foundation.common.config;

import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.config.ConfigFileHelper;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.core.logging.Log;

import java.util.Hashtable;
import java.util.Properties;

public class ConfigManager {
	private static Log logger = Log.getLogger(ConfigManager.class);

	/**
	 * mConfigs, mConfigLoadTime and mConfigFileChangeTime share keys; loadSingleProperties writes
	 * all three together.
	 */
	private static Hashtable mConfigs = null;

	private static Hashtable mConfigLoadTime = null;
	
	private static Hashtable mConfigFileChangeTime = null;

	/**
	 * Synchronized, so the tables are created and loaded under one lock; they are created lazily
	 * on the first call.
	 */
	private static synchronized void checkReload(String configName)throws Exception {
		if (mConfigs == null) {
			mConfigs = new Hashtable();
			mConfigLoadTime = new Hashtable();
			mConfigFileChangeTime = new Hashtable();
		}
		String customerCompanyName = StartUpConfig
				.getCustomerCompanyName();
		checkReload0(configName, customerCompanyName);
		
		// The base variant is checked too, so the fallback in getConfigProperty has data to read.
		checkReload0(configName, null);
	}
	
	private static void checkReload0(String configName, String customerCompanyName)throws Exception {
		String configKey = ConfigFileHelper.getConfigKey(configName, customerCompanyName);
		Long lastLoadTime = (Long) mConfigLoadTime.get(configKey);
		if (lastLoadTime == null) {
			logger.info("config(" + configKey + ") not loaded,start loading...");
			loadSingleProperties(configName, customerCompanyName);
		} else {
			if (Cst.ENV_FLAG_DEV.equals(Env.ENV_FLAG)) {
				// Skips the file check within 1000 ms of the last load. For example, loaded at
				// t=5000, a call at t=5800 returns here and a call at t=6200 checks the file. The
				// load time changes only on reload, so once a second has passed every call checks
				// the file.
				if (System.currentTimeMillis() - lastLoadTime.longValue()<=1000l) {
					return;
				}
				
				long curFileChangeTime = ConfigFileHelper.getConfigFileChangeTime(configName, customerCompanyName);
				// Compared with the change time recorded at load; only a newer file triggers a
				// reload.
				if (curFileChangeTime>((Long) mConfigFileChangeTime.get(configKey)).longValue()) {//配置文件被修改
					logger.info("change file (" + configKey
							+ ") modified,reload config...");
					loadSingleProperties(configName, customerCompanyName);
				}
			}
		}
	}

	private static void loadSingleProperties(String configName,
			String customerCompanyName) throws Exception {
		Properties properties = ConfigFileHelper.getConfigProperties(configName,customerCompanyName);
		String configKey = ConfigFileHelper.getConfigKey(configName,customerCompanyName);
		mConfigs.put(configKey, properties);
		mConfigLoadTime.put(configKey, new Long(System.currentTimeMillis()));
		// Records the change time of the file that was just read, to serve as the baseline for the
		// dev-mode check.
		mConfigFileChangeTime.put(configKey, new Long(ConfigFileHelper.getConfigFileChangeTime(configName,customerCompanyName)));
	}

	/**
	 * 先获得对应客户环境的config property,如果没有，则取base下的config property
	 * @param configName
	 * @param propertyName
	 * @return
	 */
	public static String getConfigProperty(String configName, String propertyName) throws Exception {
		checkReload(configName);

		// environment specific config properties
		String customerCompanyName = StartUpConfig.getCustomerCompanyName();
		String configKey = ConfigFileHelper.getConfigKey(configName,customerCompanyName);
		Properties configProperties = (Properties) mConfigs.get(configKey);
		String configValue = null;
		if (configProperties != null) {
			configValue = configProperties.getProperty(propertyName);
		}

		// Customer value missing, so the base config is tried under its null-customer key.
		if (configValue == null) {
			configKey = ConfigFileHelper.getConfigKey(configName, null);
			configProperties = (Properties) mConfigs.get(configKey);
			if (configProperties != null) {
				configValue = configProperties.getProperty(propertyName);
			}
		}
		// Thrown only when neither variant has the property; the message names the customer, the
		// config and the property.
		if (configValue == null) {
			throw new ConfigItemNotFoundException("config item not found on "
					+ customerCompanyName + ":"+configName+","+propertyName
					+ ". Please contact foundation team (mail to: config-team@example.com).");
		}
		return configValue;
	}

}
