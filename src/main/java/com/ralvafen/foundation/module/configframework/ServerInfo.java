/*
 * Holds process-wide static values, a context path, a home configuration directory and a
 * ServletContext, which callers set and read back without checks; each starts as null.
 */
package com.ralvafen.foundation.module.configframework;

import javax.servlet.ServletContext;

public class ServerInfo {

	private static String contextPath;
	
	/**
	 * ModuleConfigManager.getInstance() reads this as the external directory to scan for module
	 * configuration files.
	 */
	private static String ebaoHomeConfig;
	
	private static ServletContext servletContext=null;
	
	public static String getContextPath() {
		return contextPath;
	}

	public static void setContextPath(String contextPath) {
		ServerInfo.contextPath = contextPath;
	}

	public static String getEbaoHomeConfig() {
		return ebaoHomeConfig;
	}

	public static void setEbaoHomeConfig(String ebaoHomeConfig) {
		ServerInfo.ebaoHomeConfig = ebaoHomeConfig;
	}

	public static ServletContext getServletContext() {
		return servletContext;
	}

	public static void setServletContext(ServletContext servletContext) {
		ServerInfo.servletContext = servletContext;
	}

}
