/*
 * Works out the stylesheet URI for pages. The request forms first use the current user's css
 * favour (favour type 1), which already carries the context path. Otherwise they look up
 * MAIN_<langid> in the css config, fall back to DEFAULT_MAIN_CSS, prefix the context path, and
 * pass the result through WebUtil.addPrefixToURI. The forms that take a language id use the fixed
 * context "/ls" and skip the user favour. The config is loaded lazily by init into static fields,
 * and every menu method resolves through the same main-css lookup.
 */
package com.ralvafen.foundation.common.config;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.css.ICssConfigLocalizer;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * CustomCssConfig
 * 获取页面风格的模块配置类
 */
public class CustomCssConfig {
	private static Properties prop;

	/**
	 * Set only after a successful load, so a failed init is retried on the next call.
	 */
	private static boolean inited = false;

	private static String default_main_css = null;

	/**
	 * Context path used by the forms that take no request.
	 */
	private static String default_context_path = "/ls";

	private static void init() {
		if (!inited) {
			try {
				ICssConfigLocalizer cssModuleConfig = (ICssConfigLocalizer) ModuleConfigManager
						.getInstance().getLocalizer(
								ICssConfigLocalizer.class);
				prop = cssModuleConfig.getCssConfigs();
				default_main_css = prop
						.getProperty(CustomCssConstant.DEFAULT_MAIN_CSS);
				inited = true;
			} catch (Exception ex) {
				// Loading errors become an unchecked exception, so the public getters declare
				// none.
				throw new RuntimeException("Initial Custom Css failed", ex);
			}
		}
	}

	/**
	 * 返回desktop的css文件。
	 * 该方法供没有request的框架页面使用，不考虑user偏好。
	 * css uri and prefix context str.
	 * @param langid
	 * @return
	 */
	public static String getMainCss(String langid) {
		return getMainCssURIWithContext(default_context_path, langid);
	}

	/**
	 * 返回desktop的css文件。
	 * 目前规则为，首先看user偏好中是否有这个值，如果有优先使用该值。
	 * 计算语言环境通过MultiLangUtils完成。
	 * @param request
	 * @return
	 */
	public static String getMainCss(HttpServletRequest request) {
		String userfavorcss = getCurrentFavorCss(request);
		if (!StringUtils.isNullOrEmpty(userfavorcss)) {
			// The favour value already includes the context path from getCurrentFavorCss.
			return WebUtil.addPrefixToURI(userfavorcss, request);
		} else {
			return WebUtil.addPrefixToURI(getMainCssURIWithContext(request
					.getContextPath(), MultiLangUtils.getLanguageId(request)),
					request);
		}
	}

	private static String getMainCssURIWithContext(String contextpath,
	String lid) {
		init();
		// Key is MAIN_ plus the language id; for example, "en" gives MAIN_en, and a value of
		// /css/a.css yields /ls/css/a.css in the request-less form.
		String cssuri = prop.getProperty(CustomCssConstant.MAIN_CSS_PREFIX
				+ lid);
		if (!StringUtils.isNullOrEmpty(cssuri)) {
			return contextpath + cssuri;
		} else {
			return contextpath + default_main_css;
		}
	}

	/**
	 * Prefixes the request context path only when a favour is set; a null or empty favour is
	 * returned as is.
	 */
	private static String getCurrentFavorCss(HttpServletRequest request) {
		// 1 is the css favor type
		Object cssUrl = FavorDSFactory.getConcreteFavorDS(1)
				.getCurrentUserFavor(request);
		String userfavorcss = (String) cssUrl;
		if (!StringUtils.isNullOrEmpty(userfavorcss)) {
			userfavorcss = request.getContextPath() + userfavorcss;
		}
		return userfavorcss;
	}

	/**
	 * 返回menu的css。
	 * 该方法供没有request的框架页面使用，不考虑user偏好。
	 * @param langid
	 * @return
	 */
	public static String getMenuCss(String langid) {
		// Uses the same lookup as getMainCss(String), so it returns the same URI for the same
		// language id.
		return getMainCssURIWithContext(default_context_path, langid);
	}

	/**
	 * 返回menu的css。
	 * 目前规则为，首先看user偏好中是否有这个值，如果有优先使用该值。
	 * 计算语言环境通过MultiLangUtils完成。
	 * @param request
	 * @return
	 */
	public static String getMenuCss(HttpServletRequest request) {
		// Same steps as getMainCss(HttpServletRequest).
		String userfavorcss = getCurrentFavorCss(request);
		if (!StringUtils.isNullOrEmpty(userfavorcss)) {
			return WebUtil.addPrefixToURI(userfavorcss, request);
		} else {
			return WebUtil.addPrefixToURI(getMainCssURIWithContext(request
					.getContextPath(), MultiLangUtils.getLanguageId(request)),
					request);
		}
	}

}
