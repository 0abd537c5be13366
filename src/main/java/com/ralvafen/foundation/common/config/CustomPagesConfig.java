/*
 * Reads custom page paths and display flags through Env.getValue, using CustomPagesConstant keys.
 * Page getters return the raw value, which may be null. The logout page falls back to the login
 * page, and the bar flags are normalised to "yes" or "no".
 */
package com.ralvafen.foundation.common.config;

import org.apache.commons.lang.StringUtils;

public class CustomPagesConfig {

	public static String getPageTop(){
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_PAGE_TOP);
	}
	
	public static String getPageTopFrame(){
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_PAGE_TOP_FRAME);
	}

	public static String getPageBottom(){
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_PAGE_BOTTOM);
	}

	public static String getPageBottomFrame(){
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_PAGE_BOTTOM_FRAME);
	}

	public static String getLoginPage(){
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_LOGIN_PAGE);
	}

	/**
	 * commons-lang isNotBlank treats null, empty and whitespace-only values as unset, so any of
	 * these gives the login page.
	 */
	public static String getLogoutPage() {
		String logoutPage = Env
				.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_LOGOUT_PAGE);
		if (StringUtils.isNotBlank(logoutPage)) {
			return logoutPage;
		} else {
			return getLoginPage();
		}
	}
	
	public static String getMainPage(){
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_PAGE_MAIN_PAGE);
	}

	public static String getAccessDenyPage() {
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_ACCESS_DENY_PAGE);
	}

	public static String getChangePasswordPage() {
		return Env.getValue(CustomPagesConstant.KEY_CUSTOM_CHANGE_PASSWORD_PAGE);
	}

	/**
	 * Menubar, toolbar, location and titlebar all share the isShow rule, so a missing key means
	 * shown.
	 */
	public static String getMenubar() {
		String menubar = Env.getValue(CustomPagesConstant.KEY_CUSTOM_MENUBAR);
		return isShow(menubar);
	}

	public static String getToolbar() {
		String toolbar = Env.getValue(CustomPagesConstant.KEY_CUSTOM_TOOLBAR);
		return isShow(toolbar);
	}

	public static String getLocation() {
		String location = Env.getValue(CustomPagesConstant.KEY_CUSTOM_LOCATION);
		return isShow(location);
	}

	public static String getTitlebar() {
		String titlebar = Env.getValue(CustomPagesConstant.KEY_CUSTOM_TITLEBAR);
		return isShow(titlebar);
	}
	
	/**
	 * Only N or no, in any case, gives "no"; null, "Y", "" or "false" all give "yes".
	 */
	private static String isShow(String configValue) {
		if (configValue != null
				&& ("N".equalsIgnoreCase(configValue) || "no"
						.equalsIgnoreCase(configValue))) {
			return "no";
		}
		return "yes";
	}
}
