/*
 * Specializes the digit-string component for agent codes by overriding only the client script path
 * and client-side class name it reports; everything else is inherited.
 */
package com.ralvafen.foundation.web.taglib.agentcode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlAgentCodeComponent extends HtmlDigitStringComponent {
    public static final String AGENTCODE_COMPONENT ="com.ralvafen.foundation.taglibs.AgentCodeComponent";

    public String getClientLibrarySource(){
        return "/web/js/resource/widgets/AgentCode.js";
    }

    public String getClientComponentClassName() {
        return "AgentCode";
    }
}
