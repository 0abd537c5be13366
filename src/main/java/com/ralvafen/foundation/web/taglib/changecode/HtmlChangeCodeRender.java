/*
 * Digit string renderer reused unchanged for change codes, identified only by its renderer type
 * constant.
 */
package com.ralvafen.foundation.web.taglib.changecode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlChangeCodeRender extends HtmlDigitStringRender {

	public final static String CHANGECODE_RENDER = "com.ralvafen.foundation.taglibs.ChangeCodeRender";
}
