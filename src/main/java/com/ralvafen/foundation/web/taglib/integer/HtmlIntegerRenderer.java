/*
 * Integer renderer type that reuses the number renderer's output unchanged.
 */
package com.ralvafen.foundation.web.taglib.integer;

import com.ralvafen.foundation.web.taglib.number.HtmlNumberRender;

public class HtmlIntegerRenderer extends HtmlNumberRender {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.integer.integerRenderer";

}
