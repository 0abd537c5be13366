package com.ralvafen.foundation.web.taglib.bankcode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

/**
 * <p> Title: Bank Code component </p>
 * <p> Description: Digit String component backed by the client side BankCode widget</p>
 */
public class HtmlBankCodeComponent extends HtmlDigitStringComponent{//NOPMD

	/**
	 * The component type
	 */
	public static final java.lang.String BANKCODE_COMPONENT = "com.ralvafen.foundation.taglibs.BankCodeComponent"; //$NON-NLS-1$

    
	/**
	 * Client script path the page loads for this component; must match the file that defines the
	 * BankCode widget named below.
	 */
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/BankCode.js";
	}
	/**
	 * Name of the client class the page instantiates, so it must equal the widget class defined in
	 * BankCode.js.
	 */
	public String getClientComponentClassName() {
		return "BankCode";
	}
}
