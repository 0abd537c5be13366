/*
 * Keys and file name for the css config; CustomCssConfig builds per-language keys as MAIN_ plus a
 * language id.
 */
package com.ralvafen.foundation.common.config;

public class CustomCssConstant {

	/** 默认的main_css的key **/
	public static final String DEFAULT_MAIN_CSS = "DEFAULT_MAIN_CSS";

	/** 默认的menu_css的key **/
	public static final String DEFAULT_MENU_CSS = "DEFAULT_MENU_CSS";

	public static final String MENU_CSS_PREFIX = "MENU_";

	public static final String MAIN_CSS_PREFIX = "MAIN_";

	public static final String CSS_CONFIG_BASE_FILE = "css-config.properties";
}
