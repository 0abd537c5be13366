/*
 * Reports whether warnings are skipped for this request: true only when the button bound through
 * EventProcessHelper has an IGNORE_WARNING attribute equal to "true", ignoring case.
 */
package com.ralvafen.foundation.web.faces;

import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;

/**
 * Controller for ignore warning message
 *
 */
public class WarningController {

    public static boolean isIgnoreWarning(){
        HtmlButtonComponent button = EventProcessHelper.getCurrentCommandButton();
        // No bound button or a missing attribute yields false.
        if(button != null && "TRUE".equalsIgnoreCase((String)button.getAttributes().get(
            "com.ralvafen.foundation.web.IGNORE_WARNING"))){
            return true;
        }else{
            return false;
        }
    }
}
