/*
 * A JSF text component holding reCAPTCHA display settings: theme, language, tab index, label and
 * secure flag. Each getter returns a locally set value first, then the value of a value binding of
 * the same name, and then a class default. saveState and restoreState carry the local values
 * across requests in a fixed array order. The string constants name configuration keys, a message
 * id and the validator id returned by getValidatorId.
 */
package com.ralvafen.facesone.component.captcha.reCaptcha;

import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class ReCaptcha extends HtmlTextComponent {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.captcha.reCaptcha.ReCaptcha";
    public static final String PUBLIC_KEY = "UIC2.PUBLIC_CAPTCHA_KEY";
    public static final String PRIVATE_KEY = "UIC2.PRIVATE_CAPTCHA_KEY";
    public static final String OLD_PRIVATE_KEY = "com.ralvafen.facesone.component.recaptcha.PRIVATE_KEY";
    public static final String AUTO_VALIDATOR = "UIC2.CAPTCHA_VALIDATOR";
    public static final String VALIDATOR_ID = "reCaptchaValidator";
    public static final String INVALID_MESSAGE_ID = "uic2.captcha.INVALID";
    /**
     * Defaults are returned when neither a local value nor a binding supplies one; label has no
     * default.
     */
    public static final String DEFAULT_THEME = "red";
    public static final String DEFAULT_LANGUAGE = "en";
    public static final Integer DEFAULT_TABINDEX = 0;
    public static final Boolean DEFAULT_SECURE = false;
    // private members
    private String theme;
    private String language;
    private Integer tabindex;
    private String label;
    private Boolean secure;
    

    @Override
    public void restoreState(FacesContext context, Object state) {
        // Slot 0 holds the superclass state and slots 1 to 5 hold the fields, in the same order
        // saveState writes them; changing one order without the other mixes the fields up.
        Object values[];
        values = (Object[]) state;
        super.restoreState(context, values[0]);
        theme = (String) values[1];
        language = (String) values[2];
        tabindex = (Integer) values[3];
        label = (String) values[4];
        secure = (Boolean) values[5];
    }

    @Override
    public Object saveState(FacesContext context) {
        // Only slots 0 to 5 are filled, and the remaining slots stay null.
        Object values[] = new Object[20];
        values[0] = super.saveState(context);
        values[1] = theme;
        values[2] = language;
        values[3] = tabindex;
        values[4] = label;
        values[5] = secure;
        return values;
    }

    public String getTheme() {
        if (null != theme) {
            return theme;
        } else {
            // The binding is read only when no local theme was set; a binding that evaluates to
            // null also falls back to "red".
            ValueBinding vb = getValueBinding("theme");
            String v = (null != vb) ? (String) vb.getValue(getFacesContext()) : null;
            return (null != v) ? v : DEFAULT_THEME;
        }
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLanguage() {
        if (null != language) {
            return language;
        } else {
            ValueBinding vb = getValueBinding("language");
            String v = (null != vb) ? (String) vb.getValue(getFacesContext()) : null;
            return (null != v) ? v : DEFAULT_LANGUAGE;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public Integer getTabindex() {
        if (null != tabindex) {
            return tabindex;
        } else {
            ValueBinding vb = getValueBinding("tabindex");
            // The binding result is cast to Integer, so a binding that yields another type throws
            // ClassCastException.
            Integer v = (null != vb) ? (Integer) vb.getValue(getFacesContext()) : null;
            return (null != v) ? v : DEFAULT_TABINDEX;
        }
    }

    @Override
    public void setTabindex(Integer tabindex) {
        this.tabindex = tabindex;
    }

    @Override
    public String getLabel() {
        if (null != label) {
            return label;
        } else {
            ValueBinding vb = getValueBinding("label");
            String v = (null != vb) ? (String) vb.getValue(getFacesContext()) : null;
            // Unlike the other getters, this one has no fallback default, so an unset, unbound
            // label returns null.
            return (null != v) ? v : null;
        }
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getSecure() {
        if (null != secure) {
            return secure;
        } else {
            ValueBinding vb = getValueBinding("secure");
            Boolean v = (null != vb) ? (Boolean) vb.getValue(getFacesContext()) : null;
            // An unset, unbound flag gives false, the value of DEFAULT_SECURE.
            return (null != v) ? v : DEFAULT_SECURE;
        }
    }

    public void setSecure(Boolean secure) {
        this.secure = secure;
    }


    /**
     * return the validator id
     * 
     * @see com.ralvafen.foundation.web.taglib.text.HtmlTextComponent#getValidatorId()
     */
    @Override
    public String getValidatorId() {
        // Returns the constant "reCaptchaValidator" regardless of how the component is configured.
        return VALIDATOR_ID;
    }

}
