/*
 * Extends the common button with the action and method values of a WcSubmitButton model, which
 * AbstractButton writes into both output formats.
 */
package com.ralvafen.pub.wincony.ui.button;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSubmitButton;

public class SubmitButton extends AbstractButton {

    public SubmitButton(WcPageSection pageSection) {
        super(pageSection);
    }

    /**
     * Escaped here because both renderers append the action unescaped; the method is returned raw.
     */
    public String getAction() {
        return StringUtils.escapeXml(((WcSubmitButton) pageSection).getAction());
    }

    public String getMethod() {
        return ((WcSubmitButton) pageSection).getMethod();
    }

}
