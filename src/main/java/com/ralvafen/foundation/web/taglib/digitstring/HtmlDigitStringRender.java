/*
 * Renderer for the digit-string component, reusing the text renderer and only declaring its
 * renderer type id.
 */
package com.ralvafen.foundation.web.taglib.digitstring;

import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

public class HtmlDigitStringRender extends HtmlTextRender {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.DigitStringRenderer";
}
