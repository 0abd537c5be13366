package com.ralvafen.foundation.web.taglib.number;

import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

/**
 * Renders a number field exactly as a text field (the number component gives the client script
 * its number settings), adding only its renderer type id; currency, integer, percent and unit
 * number fields render the same way.
 */
public class HtmlNumberRender extends HtmlTextRender {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.NumberRender";
}
