/*
 * Digit string input that swaps in the CaseCode client widget from CaseCode.js, keeping all other
 * behaviour of HtmlDigitStringComponent under its own type constant.
 */
package com.ralvafen.foundation.web.taglib.casecode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlCaseCodeComponent extends HtmlDigitStringComponent {
    public static final String CASECODE_COMPONENT="com.ralvafen.foundation.taglibs.CaseCodeComponent";

    public HtmlCaseCodeComponent() {
        super();
    }

	@Override
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/CaseCode.js";
	}

	@Override
	public String getClientComponentClassName() {
		return "CaseCode";
	}
}
