/*
 * Fax renderer that inherits all rendering from the digit-string renderer and only declares its
 * own renderer type.
 */
package com.ralvafen.foundation.web.taglib.fax;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlFaxRender extends HtmlDigitStringRender {

	public static final String RENDERER_TYPE ="com.ralvafen.foundation.taglibs.FaxRender"; 
}
