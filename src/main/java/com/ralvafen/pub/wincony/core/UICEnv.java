/*
 * UICEnv gives static, read-only access to UI flags kept in the uiconfig namespace of the module
 * configuration manager. Each accessor calls init first, so the Properties object is loaded on
 * first use and then reused. If loading fails, a RuntimeException is thrown and inited stays
 * false, so the next call tries again.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.StringTokenizer;

public class UICEnv {
	
	public static final String CONFIG_FILE = "uiconfig.properties";
	private static final String RUN_MODEL_DEV = "Development";
	
	private static Properties prop;
	private static boolean inited = false;
	private static void init(){
		if(!inited){
			try {
				prop = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.uiconfig);
				inited = true;
			} catch (Exception e) {
				throw new RuntimeException("Initial CustomPageConfig failed", e);
			}
		}
	}
	
	private UICEnv(){};
	
	public static boolean isDevMode(){
		init();
		String runMode = prop.getProperty("RUN_MODE");
		// Development mode is the default: only a non-empty RUN_MODE other than "Development"
		// (ignoring case) turns it off. For example, "production" gives false, while a missing
		// value or "DEVELOPMENT" gives true.
		if(!StringUtils.isNullOrEmpty(runMode) && !RUN_MODEL_DEV.equalsIgnoreCase(runMode)){
			return false;
		}
		return true;
	}
	
	public static boolean isBindCustomPage(){
		init();
		String bindCustomPage = prop.getProperty("BIND_CUSTOM_PAGE");
		return StringUtils.toBoolean(bindCustomPage);
	}
	
	
	public static Collection getCustomConverters(){
		init();
		Collection converters = new ArrayList();
		// CUSTOM_CONVERTERS is a comma-separated list of class names. A missing or empty value
		// gives an empty, non-null collection.
		String customConverters = prop.getProperty("CUSTOM_CONVERTERS");
		if(StringUtils.isNullOrEmpty(customConverters)) return converters;
		// StringTokenizer skips empty fields and each name is trimmed, so "a.B, ,c.D" yields
		// "a.B", an empty string, and "c.D".
		StringTokenizer token = new StringTokenizer(customConverters, ",");
		while(token.hasMoreTokens()){
			String converterClassName = token.nextToken();
			if(converterClassName != null && !"".equals(converterClassName)){
				converters.add(converterClassName.trim());
			}
		}
		return converters;
	}
	
	public static boolean useNewUI(){
		init();
		String bindCustomPage = prop.getProperty("NEW_UI");
		return StringUtils.toBoolean(bindCustomPage);
	}
	
	public static boolean accountDSTSaving(){
		init();
		return StringUtils.toBoolean( prop.getProperty("ACCOUNT_DST_SAVING") );
	}
	
	public static boolean compressDataContext(){
		init();		
		String compress = prop.getProperty("COMPRESS_DATA_CONTEXT");
		return StringUtils.toBoolean(compress);
	}
	
	public static boolean useXppDomDriver(){
		init();		
		String userXpp = prop.getProperty("USE_XPPDOMDRIVER");
		return StringUtils.toBoolean( userXpp );
	}
	public static boolean fixDST(){
		init();		
		String fixDST = prop.getProperty("FIX_DST");
		return StringUtils.toBoolean( fixDST );
	}
	
}
