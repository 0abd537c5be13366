/*
 * Feeds system information to the wincony UI from this application's settings: version strings,
 * CSS and resource paths, the business process date, the company name and several display
 * switches. Most methods read static values from Env, VersionInfo or StartUpConfig. A request is
 * used only for the CSS and resource paths.
 */
package com.ralvafen.foundation.newface;

import com.ralvafen.foundation.common.config.CustomCssConfig;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.version.VersionInfo;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.wincony.core.AppSysInfoAdapter;

import javax.servlet.http.HttpServletRequest;

public class FoundationSysInfoHandler extends AppSysInfoAdapter {

	public static final String appexdivid = "appexdivid";

	public static final String warningdivid = "warningdivid";

	@Override
	public Boolean needHighlightMsg() {
		// Highlighting is on only in the dev environment and when HIGHLIGHT_STRRES_MSG is Y or
		// TRUE in any letter case. Anything else, including a missing value, gives false.
		if (Cst.ENV_FLAG_DEV.equalsIgnoreCase(Env.ENV_FLAG)
				&& ("Y".equalsIgnoreCase(Env
						.getValue("HIGHLIGHT_STRRES_MSG")) || "TRUE"
						.equalsIgnoreCase(Env.getValue("HIGHLIGHT_STRRES_MSG")))) {
			return true;
		}

		return false;
	}

	@Override
	public String getSysVersionInfo() {
		return VersionInfo.sysVersionInfo;
	}

	@Override
	public String getAllVersionInfo() {
		return VersionInfo.allVersionInfo;
	}

	@Override
	public String getMainCssPath(HttpServletRequest request) {
			return CustomCssConfig.getMainCss(request);
	}

	@Override
	public String getAppExceptionDivId() {
		return appexdivid;
	}

	@Override
	public String getWarningDivId() {
		return warningdivid;
	}

	@Override
	public String getLogoutHandler() {
		// When logout confirmation is configured, this returns a script call for the page.
		// Otherwise it returns an empty string.
		if (Env.CONFIRM_WHEN_LOGOUT)
			return "confirmLogout()";
		return "";
	}

	@Override
	public String getBPDStr() {
		return DateContext.getBizProcessDateStr();
	}

	@Override
	public String getURIPrefix(HttpServletRequest request) {
		// The prefix falls back to empty when URL_REDIRECT_PREFIX is not set, and the request is
		// not used.
		return Env.getValue("URL_REDIRECT_PREFIX", "");
	}

	@Override
	public Boolean needHideTopBottom() {
		// The top and bottom bars are hidden only when NEW_UI is Y, ignoring case.
		return "Y".equalsIgnoreCase(Env.NEW_UI);
	}

	@Override
	public String getCompanyInst() {
		return StartUpConfig.getCustomerCompanyName();
	}

	@Override
	public String getResourcePath(HttpServletRequest request) {
		return WebUtil.getResourcePath(request);
	}

}
