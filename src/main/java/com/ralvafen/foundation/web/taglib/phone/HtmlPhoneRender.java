/*
 * Registers a phone renderer type that reuses the digit string renderer unchanged, adding only the
 * RENDERER_TYPE constant.
 */
package com.ralvafen.foundation.web.taglib.phone;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

/**
 *<p>Title: HtmlPhoneRender</p>
 * <p>Description:Used for Phone Render</p>
 *
 */
public class HtmlPhoneRender extends HtmlDigitStringRender{
	public static final String RENDERER_TYPE ="com.ralvafen.foundation.web.taglib.phone.HtmlPhoneRender";
}
