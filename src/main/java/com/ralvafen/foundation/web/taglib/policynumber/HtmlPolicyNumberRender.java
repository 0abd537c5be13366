/*
 * Adds nothing to the digit string renderer beyond the POLICY_RENDER type constant that identifies
 * it.
 */
package com.ralvafen.foundation.web.taglib.policynumber;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

/**
 * <p>Title:HtmlPolicyNumberRender </p>
 *
 */
public class HtmlPolicyNumberRender extends HtmlDigitStringRender{
	public static final String POLICY_RENDER = "com.ralvafen.foundation.taglibs.PolicyNumberRender";
}
