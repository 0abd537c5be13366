/*
 * Hidden input component that also describes its client-side counterpart: a script library path, a
 * class name and a config object literal, which getClientComponent joins into a "new
 * InputHidden({...})" expression.
 */
package com.ralvafen.foundation.web.taglib.inputhidden;

import com.ralvafen.foundation.web.taglib.base.ClientComponent;

import javax.faces.component.html.HtmlInputHidden;

public class InputHiddenComponent extends HtmlInputHidden implements ClientComponent {

    public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.inputhidden.inputHiddenComponent";


    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/Hidden.js";
    }

    public String getClientComponentConfig() {
        String id = this.getId();
        String clientId = getClientId(getFacesContext());
        StringBuffer config = new StringBuffer(50);
        // For id "h1" inside form "f", the config reads {id:'h1', clientId:'f:h1'}; values are
        // inserted unescaped between single quotes.
        config.append("{id:'").append(id);
        config.append("', clientId:'").append(clientId).append("'}");
        return config.toString();
    }

    public String getClientComponentClassName() {
        return "InputHidden";
    }

    // script expression constructing the client-side component
    public String getClientComponent()
    {
        String config = getClientComponentConfig();
        String clientClassName = getClientComponentClassName();
        return "new "+clientClassName+"("+config+")";
    }

}
