/*
 * Fax input component that keeps the digit-string behavior and changes only the client script path
 * and the client class name it reports.
 */
package com.ralvafen.foundation.web.taglib.fax;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlFaxComponent extends HtmlDigitStringComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.FaxComponent";

	public String getClientLibrarySource() {
		return "/web/js/resource/widgets/Fax.js";
	}

	public String getClientComponentClassName() {
		return "Fax";
	}
}
