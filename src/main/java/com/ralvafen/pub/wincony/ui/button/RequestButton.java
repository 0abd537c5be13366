/*
 * Extends the common button with the request-specific values read from a WcRequestButton model: a
 * target, an XML-escaped URL, an optional popup window and a list of field names. AbstractButton
 * reads the target, URL and popup when building its JSON and XML, each written only when non-blank
 * or present. The section passed in must actually be a WcRequestButton, since every getter casts
 * it.
 */
package com.ralvafen.pub.wincony.ui.button;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPopupWindow;
import com.ralvafen.pub.wincony.ui.model.WcRequestButton;

import java.util.Arrays;
import java.util.Collection;

public class RequestButton extends AbstractButton {

    public RequestButton(WcPageSection pageSection) {
        super(pageSection);
    }

    /**
     * A non-null target string wins; only when it is null is the numeric htmlTarget code
     * translated through T_UI_PAGE_HTML_TARGET. A null htmlTarget is looked up as the string
     * "null" by String.valueOf.
     */
    public String getTarget() {
        String target = ((WcRequestButton) pageSection).getTarget();
        if (target == null) {
            Long htmlTarget = ((WcRequestButton) pageSection).getHtmlTarget();
            target = CodeTable.getCodeDesc("T_UI_PAGE_HTML_TARGET", String.valueOf(htmlTarget));
        }

        return target;
    }

    public String getUrl() {
        return StringUtils.escapeXml(((WcRequestButton) pageSection).getUrl());
    }

    /**
     * Wraps the model in a new PopupWindow on each call, or returns null when none is set, which
     * callers check before rendering.
     */
    public PopupWindow getPopupWindow() {
        WcPopupWindow popupWindow = ((WcRequestButton) pageSection).getPopupWindow();
        if (popupWindow == null) {
            return null;
        } else {
            return new PopupWindow(popupWindow);
        }
    }

    /**
     * Returns null when no field-name string is set. Otherwise the value is split on commas by
     * commons-lang, which drops empty tokens, e.g. "a,,b" gives [a, b]. The returned list is
     * fixed-size and cannot be added to.
     */
    public Collection getFieldNames() {
        String fieldNameParameters = ((WcRequestButton) pageSection).getFieldNameParams();
        if (fieldNameParameters == null) {
            return null;
        }

        String[] parametersArray = org.apache.commons.lang.StringUtils.split(fieldNameParameters, ",");
        return Arrays.asList(parametersArray);
    }

}
