/*
 * Reads startup settings (app server path and instance name, customer company name, stand-alone
 * flag) from Env once and caches them in static fields. Each public getter first calls the
 * synchronized checkConfigLoad, so the first getter loads every value and later ones return the
 * cache until reset clears the flag and the next getter reloads.
 */
package com.ralvafen.foundation.core.config;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.configframework.ServerInfo;

import java.util.Properties;

/**
 * This class is used to store base configuration needed in application startup
 * time.
 */

public class StartUpConfig {
	private static boolean initFinished = false;

	private static String mConfigFilePath = null;

	private static String mCustomerCompanyName = null;

	private static boolean mIsStandAloneApp = false;

	private static String mAppServerPath = null;

	private static String mAppServerInstanceName = null;

	public static String CONTEXT_PATH = "";

	/**
	 * Synchronized so that two threads reaching a getter at the same time load the values once,
	 * since the flag is read inside the lock.
	 */
	private static synchronized void checkConfigLoad() {
		if (! initFinished)
		{
			loadConfig();
		}
	}

	/**
	 * Loads the startup properties; called from the synchronized
	 * checkConfigLoad method.
	 */
	private static void loadConfig() {
		Properties sysProp = System.getProperties();

		loadAppServerInstName(sysProp);
		loadCustomCompanyName(sysProp);
		loadBaseProperties();

		// Set only after every load step returns, so if Env throws, the flag stays false and the
		// next getter tries again.
		initFinished = true;
	}

	private static void loadAppServerInstName(Properties sysProp) {
		mAppServerInstanceName = Env
        .getValue("config.appserver.instance.name");
	}

	private static void loadCustomCompanyName(Properties sysProp) {
		mCustomerCompanyName = Env.getValue("customer.company.name");
	}

	private static void loadBaseProperties() {
		mAppServerPath = Env
                .getValue("config.appserver.path");
		log("config.appserver.path=" + mAppServerPath);
		String standAloneApp = Env.getValue("config.stand_alone_app");
		
		// A missing value leaves the flag as it was; otherwise only Y, YES or ON in any case give
		// true, so "yes" yields true and "1" yields false.
		if (standAloneApp != null)
		{
		    mIsStandAloneApp = "Y".equalsIgnoreCase(standAloneApp)
		    				|| "YES".equalsIgnoreCase(standAloneApp)
		    				||"ON".equalsIgnoreCase(standAloneApp);
		}
		log("config.stand_alone_app=" + mIsStandAloneApp);
	}

	public static String getAppServerPath() throws Exception {
		checkConfigLoad();
		return mAppServerPath;
	}

	public static String getAppServerInstanceName() throws Exception {
		checkConfigLoad();
		return mAppServerInstanceName;
	}

	public static boolean isStandAloneApp() throws Exception {
		checkConfigLoad();
		return mIsStandAloneApp;
	}

	public static String getCustomerCompanyName() {
		checkConfigLoad();
		return mCustomerCompanyName;
	}

	/**
	 * get the path of the local config file
	 * 
	 * @return
	 */
	static String getLocalConfigPath() {
		return ServerInfo.getEbaoHomeConfig();
	}

	private static void log(String msg) {
		System.out.println(msg);
	}

	public static void reset() {
		initFinished = false;
	}

	// test
	public static void main(String[] args) {
		System.setProperty("customer.company.name", "DemoCompany1");
		System.out.println(getCustomerCompanyName());
	}
}
