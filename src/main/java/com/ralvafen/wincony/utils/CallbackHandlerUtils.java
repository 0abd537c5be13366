/*
 * Routes calls to application-supplied callback handlers. The handler class names are read from
 * configuration, and the calls cover the server path, localized messages, version info and page
 * layout settings. Each public method resolves its handler afresh through getCallbackHandler,
 * which builds a new instance by reflection on every call, so no handler is cached or shared.
 * Several string getters turn blank results into null, so callers only need a null check. The
 * configuration key and the adapter class used as a fallback are fixed per handler interface.
 */
package com.ralvafen.wincony.utils;

import com.ralvafen.wincony.core.IAppConfigHandler;
import com.ralvafen.wincony.core.IAppSysInfo;
import com.ralvafen.wincony.core.IStringMsgHandler;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CallbackHandlerUtils {
	private static final Logger logger = Logger.getLogger(CallbackHandlerUtils.class);

	public static String getAppServerPath() {
		IAppConfigHandler handler = (IAppConfigHandler) getCallbackHandler(
				Constants.APPCONFIG_PATH_CLASSNAME, "com.ralvafen.wincony.core.AppConfigHandlerAdapter");
		// A null return from the handler is passed through; ComponentViewEngine treats it as an
		// empty server path.
		return handler.getAppConfigPath();
	}

	public static String getMsg(String msgId, HttpServletRequest req) {
		IStringMsgHandler handler = (IStringMsgHandler) getCallbackHandler(
				Constants.STRINGRESOURCE_CLASSNAME, "com.ralvafen.wincony.core.StringMsgHandlerAdapter");
		return handler.getMsg(msgId, req);
	}

	public static String getSysVersionInfo() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		return handler.getSysVersionInfo();
	}

	public static String getAllVersionInfo() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		return handler.getAllVersionInfo();
	}

	public static Boolean getNeedHighlightMsg() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		return handler.needHighlightMsg();
	}

	public static String getMainCssPath(HttpServletRequest request) {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		String mainCss = handler.getMainCssPath(request);
		// A whitespace-only value such as " " counts as blank and becomes null, the same as an
		// empty or missing value.
		if (StringUtils.isBlank(mainCss)) {
			return null;
		}
		return mainCss;
	}

	public static String getLogoutHandler() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		String logoutHandler = handler.getLogoutHandler();
		if (StringUtils.isBlank(logoutHandler)){
			return null;
		}
		return logoutHandler;
	}

	public static String getAppExceptionDivId() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		String appExceptionDivId = handler.getAppExceptionDivId();
		if (StringUtils.isBlank(appExceptionDivId)){
			return null;
		}
		return appExceptionDivId;
	}

	public static String getWarningDivId() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		String warningDivId = handler.getWarningDivId();
		if (StringUtils.isBlank(warningDivId)){
			return null;
		}
		return warningDivId;	}

	public static String getBPDStr() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		String bpdStr =  handler.getBPDStr();
		if (StringUtils.isBlank(bpdStr)){
			return null;
		}
		return bpdStr;
	}
	
	public static Boolean getNeedHideTopBottom() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		return handler.needHideTopBottom();
	}
	
	public static String getURIPrefix(HttpServletRequest request) {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		// The servlet context path is appended to the handler's prefix, so a prefix P and context
		// path "/app" give "P/app"; the root context, whose path is "", leaves P unchanged.
		return handler.getURIPrefix(request) + request.getContextPath();
	}

	public static String getCompanyInst() {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		return handler.getCompanyInst();
	}
	
	public static String getResourcePath(HttpServletRequest request) {
		IAppSysInfo handler = (IAppSysInfo) getCallbackHandler(
				Constants.APP_SYSINFO_CLASSNAME, "com.ralvafen.wincony.core.AppSysInfoAdapter");
		return handler.getResourcePath(request);
	}

	/**
	 * Falls back to the default adapter when the key is blank or when the configured class cannot
	 * be found or instantiated. A failure of the default itself is not caught and propagates as a
	 * RuntimeException. Callers cast the result, so a configured class that does not implement the
	 * expected interface fails there with ClassCastException instead of falling back.
	 */
	private static Object getCallbackHandler(String configKey, String defaultHandler) {
		String clazzName = ConfigurationUtils.getValue(configKey);
		Object handler = null;
		if (StringUtils.isBlank(clazzName)) {
			logger.warn("Config Property " + configKey + " is not properly set");
			handler = JspUtils.getObject(defaultHandler);
			return handler;
		}
		try {
			handler = JspUtils.getObject(clazzName);
		} catch (RuntimeException e) {
			logger.warn("Cannot find configed class: " + clazzName + "; Load default handler " + defaultHandler);
			handler = JspUtils.getObject(defaultHandler);
		}
		return handler;
	}
	
}
