/*
 * Property file name and keys for custom pages; CustomPagesConfig reads the page and flag keys
 * through Env.getValue.
 */
package com.ralvafen.foundation.common.config;

public class CustomPagesConstant {
	public static final String CUSTOM_PAGES_CONFIG_FILE ="CustomPagesConfig.properties";

	/**
	 * Paths for the page top and bottom, each with a separate key for the frame variant.
	 */
	public static final String KEY_CUSTOM_PAGE_PAGE_TOP ="PAGE_TOP";
	public static final String KEY_CUSTOM_PAGE_PAGE_TOP_FRAME ="PAGE_TOP_FRAME";

	public static final String KEY_CUSTOM_PAGE_PAGE_BOTTOM ="PAGE_BOTTOM";
	public static final String KEY_CUSTOM_PAGE_PAGE_BOTTOM_FRAME ="PAGE_BOTTOM_FRAME";

	public static final String KEY_CUSTOM_PAGE_LOGIN_PAGE ="LOGIN_PAGE";
	/**
	 * When blank, CustomPagesConfig.getLogoutPage returns the LOGIN_PAGE value instead.
	 */
	public static final String KEY_CUSTOM_PAGE_LOGOUT_PAGE ="LOGOUT_PAGE";
	
	public static final String KEY_CUSTOM_PAGE_MAIN_PAGE ="MAIN_PAGE";	
	
	public static final String KEY_CUSTOM_ACCESS_DENY_PAGE ="ACCESS_DENY_PAGE";	

	public static final String KEY_CUSTOM_CHANGE_PASSWORD_PAGE ="CHANGE_PASSWORD_PAGE";
	
	/**
	 * Display flags: only N or no turns a bar off, and any other value or absence shows it.
	 */
	public static final String KEY_CUSTOM_MENUBAR ="MENUBAR";

	public static final String KEY_CUSTOM_TOOLBAR ="TOOLBAR";

	public static final String KEY_CUSTOM_LOCATION ="LOCATION";
	
	public static final String KEY_CUSTOM_TITLEBAR ="TITLEBAR";
	
	/**
	 * Per-language main and menu css keys, with separate EN and CN entries.
	 */
	public static final String KEY_CUSTOM_MAIN_EN_CSS ="MAIN_EN_CSS";
	
	public static final String KEY_CUSTOM_MAIN_CN_CSS ="MAIN_CN_CSS";
	
	public static final String KEY_CUSTOM_MENU_CN_CSS ="MENU_CN_CSS";
	
	public static final String KEY_CUSTOM_MENU_EN_CSS ="MENU_EN_CSS";	
	
}
