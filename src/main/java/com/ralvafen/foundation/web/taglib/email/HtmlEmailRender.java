/*
 * Renderer for the email component, reusing the text renderer and only declaring its renderer type
 * id.
 */
package com.ralvafen.foundation.web.taglib.email;

import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

public class HtmlEmailRender extends HtmlTextRender {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.EmailRender";
}
