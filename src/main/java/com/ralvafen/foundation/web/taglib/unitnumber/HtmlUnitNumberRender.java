/*
 * Renderer registered under UNITNUMBER_RENDER; all of its rendering comes from HtmlNumberRender.
 */
package com.ralvafen.foundation.web.taglib.unitnumber;

import com.ralvafen.foundation.web.taglib.number.HtmlNumberRender;

public class HtmlUnitNumberRender extends HtmlNumberRender {

	public static final String UNITNUMBER_RENDER = "com.ralvafen.foundation.taglibs.UnitNumberRender";

	public HtmlUnitNumberRender() {
		super();
	}
}
