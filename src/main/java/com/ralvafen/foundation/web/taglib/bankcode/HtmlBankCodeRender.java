package com.ralvafen.foundation.web.taglib.bankcode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

/**
 * <p> Title: HTML Bank Code Renderer </p>
 * <p> Description: Extends the HTML Digit String Renderer</p>
 */
public class HtmlBankCodeRender extends HtmlDigitStringRender{
	/**
	 * Render Type
	 */
	public static final java.lang.String BANKCODE_RENDER = "com.ralvafen.foundation.taglibs.BankCodeRender"; //$NON-NLS-1$

}
