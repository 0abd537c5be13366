package com.ralvafen.foundation.web.taglib;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Description: utility to hold list of css and js resources included by tag
 * library
 * </p>
 */
public class ResourceHolder {

	public ResourceHolder() {
	}

	private List<String> jsResources = new ArrayList<String>();

	private List<String> cssResources = new ArrayList<String>();

	private static SystemParameterManager sysParamMgr = SystemParameterManager
			.getInstance();
	
	/**
	 * add js path of resource to collection: jsResources
	 * @param js js path
	 */
	public void addJsResource(String js) {

		// Null and empty paths are ignored. Duplicates are checked after the .min rename, so the
		// same script added twice is listed once, in first-added order.
		if (StringUtils.isNotEmpty(js)) {
			String jspath = js;
			// 若配置dev,则都不压缩; 排除 /web/js/lib 下的外部js,其余如 ebao_model.js 变为 ebao_model.min.js
			if (!sysParamMgr.isDevelopMode() && !js.contains("/web/js/lib")) {
				// Inserts ".min" before the last ".js", e.g. "/web/js/ebao_model.js" becomes
				// "/web/js/ebao_model.min.js". A path without ".js" makes lastIndexOf return -1
				// and substring throw StringIndexOutOfBoundsException.
				jspath = js.substring(0, js.lastIndexOf(".js")) + ".min" + ".js";
			}
			if (!jsResources.contains(jspath)) {
				jsResources.add(jspath);
			}
		}

	}

	public List<String> getJsResources() {
		return jsResources;
	}

	/**
	 * add css resources to collection: cssResources
	 * @param css css path
	 */
	public void addCssResource(String css) {
		// Unlike the js path, null is not filtered here: one null entry can be stored, and
		// duplicates are compared as given.
		if (!cssResources.contains(css)) {
			cssResources.add(css);
		}
	}

	public List<String> getCssResources() {
		return cssResources;
	}

}
