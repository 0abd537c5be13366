/*
 * Reuses the digit-string renderer unchanged and only adds a public string constant naming it.
 */
package com.ralvafen.foundation.web.taglib.agentcode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringRender;

public class HtmlAgentCodeRender extends HtmlDigitStringRender {
    public static final String AGENTCODE_RENDER ="com.ralvafen.foundation.taglibs.AgentCodeRender";
}
