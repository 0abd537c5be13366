/*
 * Digit string input that swaps in the ChangeCode client widget from ChangeCode.js, keeping all
 * other behaviour of HtmlDigitStringComponent under its own type constant.
 */
package com.ralvafen.foundation.web.taglib.changecode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlChangeCodeComponent extends HtmlDigitStringComponent {

	public static final String CHANGECODE_COMPONENT = "com.ralvafen.foundation.taglibs.ChangeCodeComponent";

	public HtmlChangeCodeComponent() {
		super();
	}

	@Override
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/ChangeCode.js";
	}

	@Override
	public String getClientComponentClassName() {
		return "ChangeCode";
	}
}
