/*
 * Digit string renderer reused unchanged for case codes, identified only by its renderer type
 * constant.
 */
package com.ralvafen.foundation.web.taglib.casecode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlCaseCodeRender extends HtmlDigitStringRender {

    public final static String CASECODE_RENDER = "com.ralvafen.foundation.taglibs.CaseCodeRender";


   
}
