/*
 * Declares the mobile-number input widget, which keeps all inherited digit-string input behaviour
 * and only names its client script file and client class.
 */
package com.ralvafen.foundation.web.taglib.mobile;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlMobileComponent extends HtmlDigitStringComponent {
	/**
	  * ComponentType 
	  */
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.MobileComponent";
	
	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/Mobile.js";
	}

	public String getClientComponentClassName() {
		return "Mobile";
	}
}
