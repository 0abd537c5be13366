/*
 * Reuses the digit-string renderer unchanged and only adds a public string constant naming it.
 */
package com.ralvafen.foundation.web.taglib.applycode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlApplyCodeRender extends HtmlDigitStringRender {
    public static final String APPLEYCODE_RENDER ="com.ralvafen.foundation.taglibs.ApplyCodeRender";
}
