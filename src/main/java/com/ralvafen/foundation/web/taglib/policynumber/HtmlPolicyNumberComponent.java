/*
 * Reuses the digit string component for policy numbers. It overrides only the client-side script
 * path and the client component class name, PolicyNumber.
 */
package com.ralvafen.foundation.web.taglib.policynumber;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlPolicyNumberComponent extends HtmlDigitStringComponent{
	public static final String POLICY_COMPONENT = "com.ralvafen.foundation.taglibs.PolicyNumberComponent";
	
    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/PolicyNumber.js";
    }
    
    public String getClientComponentClassName() {
        return "PolicyNumber";
    }
}
