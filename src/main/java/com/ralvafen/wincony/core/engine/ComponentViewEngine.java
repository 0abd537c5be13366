/*
 * Supplies the configuration-driven values the WinConyEngine base asks for: where templates are
 * loaded from, the URL base for static files and which page style to render. The template path
 * depends on the loader type. With FILE it is prefixed by the application server path from the
 * callback handler. Otherwise the configured path is returned alone, for class path lookup. Static
 * files use the handler's resource path when it is set, and otherwise the URI prefix plus the
 * configured static path.
 */
package com.ralvafen.wincony.core.engine;

import com.ralvafen.wincony.core.WinConyEngine;
import com.ralvafen.wincony.utils.CallbackHandlerUtils;
import com.ralvafen.wincony.utils.ConfigurationUtils;
import com.ralvafen.wincony.utils.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ComponentViewEngine extends WinConyEngine {
	private static final Logger logger = Logger.getLogger(ComponentViewEngine.class);

	@Override
	protected String getTemplateAbsolutePath() {
		
		String appConfigPath = "";
		if (ConfigurationUtils.isLoadFromFile()) {
			if (logger.isDebugEnabled()) {
				logger.debug("===========load template form file path==========");
			}
			// if loading from file, retrieve the absolute path of the web application
			// otherwise  retrieve from classloader config path
			appConfigPath = CallbackHandlerUtils.getAppServerPath();
			// 必须要判断文件的最后一个字符是否是 文件分隔符，是的话就不需要进行拼接了。
			if (appConfigPath == null) {
				appConfigPath = "";
			} else if (!appConfigPath.endsWith("\\") && !appConfigPath.endsWith("/")) {
				appConfigPath = appConfigPath + System.getProperty("file.separator");
			}
			if (logger.isDebugEnabled()) {
				logger.debug("appConfigPath is " + appConfigPath);
				logger.debug("absolute template path is " + appConfigPath + ConfigurationUtils.getValue(Constants.TEMPLATE_PATH));
			}
			return appConfigPath + ConfigurationUtils.getValue(Constants.TEMPLATE_PATH);
		} else {
			// do not add appConfigPath here, just use ClassLoader to find it
			if (logger.isDebugEnabled()) {
				logger.debug("===========load template from class path==========");
			}
			return ConfigurationUtils.getValue(Constants.TEMPLATE_PATH);
		}
	}

	@Override
	protected String getStaticFilePath(HttpServletRequest request) {
		String resourcePath = CallbackHandlerUtils.getResourcePath(request);
		// Blank covers null, empty and whitespace-only strings; in those cases the URI prefix,
		// which already ends with the context path, is joined with the configured static path.
		if (StringUtils.isBlank(resourcePath)) {
			return CallbackHandlerUtils.getURIPrefix(request) + ConfigurationUtils.getValue(Constants.STATIC_FILE_PARH);
		} else {
			return resourcePath;
		}
	}

	// only V3 and V2 are accepted, anything else falls back to V3
	@Override
	protected String getPageStyle() {
		String pageStyle = ConfigurationUtils.getValue(Constants.PAGE_STYLE);

		// The check ignores case but the configured casing is kept, so "v2" is returned as "v2",
		// while null or "V4" become "V3".
		if (pageStyle == null || (!"V3".equalsIgnoreCase(pageStyle) && !"V2".equalsIgnoreCase(pageStyle))) {
			logger.info("Property PAGE_STYLEis not properly set. Using default Setting! V3");
			pageStyle = "V3";
		}
		return pageStyle;
	}
}
