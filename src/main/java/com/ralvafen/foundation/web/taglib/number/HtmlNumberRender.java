package com.ralvafen.foundation.web.taglib.number;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

/**
 * Renders a number field as the plain input of the base renderer (the number component gives the
 * client script its number settings), adding only its renderer type id; currency, integer, percent
 * and unit number fields render the same way.
 */
public class HtmlNumberRender extends EBaoUIInputRenderBase {

	/**
	 * Fixed id that components give as their renderer type to select this renderer.
	 */
	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.NumberRender";
}
