/*
 * Renders the mobile-number component wholly through the inherited digit-string renderer, adding
 * only its own renderer type id.
 */
package com.ralvafen.foundation.web.taglib.mobile;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlMobileRender extends HtmlDigitStringRender {

	/**
	  * Renderer Type
	  */
	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.MobileRender";
}
