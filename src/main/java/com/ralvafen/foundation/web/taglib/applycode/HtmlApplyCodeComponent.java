/*
 * Specializes the digit-string component for apply codes by overriding only the client script path
 * and client-side class name it reports; everything else is inherited.
 */
package com.ralvafen.foundation.web.taglib.applycode;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

public class HtmlApplyCodeComponent extends HtmlDigitStringComponent {
    public static final String APPLEYCODE_COMPONENT ="com.ralvafen.foundation.taglibs.ApplyCodeComponent";

    public String getClientLibrarySource(){
        return "/web/js/resource/widgets/ApplyCode.js";
    }

    public String getClientComponentClassName() {
        return "ApplyCode";
    }
}
