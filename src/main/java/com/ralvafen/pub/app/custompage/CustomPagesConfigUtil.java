package com.ralvafen.pub.app.custompage;

import com.ralvafen.foundation.common.config.CustomCssConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * <sl-description>Custom Page Config Util.</sl-description>
 */
public class CustomPagesConfigUtil {

	/**
	 * Get MenuEn CSS File relative URI
	 * 
	 * @return relative URI string
	 */
	public static String getMenuEnCssURI() {
		// The code string is passed through unchanged and chooses which menu stylesheet is
		// returned.
		return CustomCssConfig.getMenuCss("011");
	}

	/**
	 * Get Menu Cn CSS File relative URI
	 * 
	 * @return relative URI string
	 */
	public static String getMenuCnCssURI() {
		// Same lookup as the English variant, but with a different code string.
		return CustomCssConfig.getMenuCss("211");
	}

	/**
	 * Get Menu CSS File relative URI for the given request
	 * 
	 * @return relative URI string
	 */
	public static String getMenuCssURI(HttpServletRequest request) {
		// The stylesheet is chosen from the request rather than from a fixed code.
		return CustomCssConfig.getMenuCss(request);
	}

}
