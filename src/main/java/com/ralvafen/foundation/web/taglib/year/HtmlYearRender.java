/*
 * Adds only a renderer type id and inherits all rendering from HtmlDigitStringRender.
 */
package com.ralvafen.foundation.web.taglib.year;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlYearRender extends HtmlDigitStringRender {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.YearRender";
}
