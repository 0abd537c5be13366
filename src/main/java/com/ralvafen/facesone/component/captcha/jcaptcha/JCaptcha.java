/*
 * A text-input component for a captcha answer. It adds a case-sensitivity flag that defaults to
 * true and is kept in the saved component state, returns a fixed validator id, and makes sure a
 * missing submission is still validated.
 */
package com.ralvafen.facesone.component.captcha.jcaptcha;

import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class JCaptcha extends HtmlTextComponent {

    /**
     * Component type.
     */
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.captcha.jcaptcha.JCaptcha";

    /**
     * validator id.
     */
    public static final String VALIDATOR_ID = "jcaptchaValidator";

    /**
     * if sensitive case.
     */
    public static final Boolean DEFAULT_SENSITIVE_CASE = true;

    /**
     * Null means not set locally, so the getter falls back to the "sensitiveCase" binding and then
     * to DEFAULT_SENSITIVE_CASE.
     */
    private Boolean sensitiveCase;

    /**
     * restore state.
     */
    public void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        sensitiveCase = (Boolean) values[1];
    }

    /**
     * save state.
     */
    public Object saveState(FacesContext context) {
        // Slot 0 holds the superclass state and slot 1 holds the flag. restoreState must read the
        // same indexes.
        Object[] values = new Object[2];
        values[0] = super.saveState(context);
        values[1] = sensitiveCase;
        return (values);
    }

    public Boolean getSensitiveCase() {
        if (sensitiveCase != null) {
            return sensitiveCase;
        }
        ValueBinding vb = getValueBinding("sensitiveCase");
        Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
        // Unlike the Box getters, a binding that evaluates to null still yields the default true.
        return v != null ? v : DEFAULT_SENSITIVE_CASE;
    }

    public void setSensitiveCase(Boolean label) {
        sensitiveCase = label;
    }

    public String getValidatorId() {
        return VALIDATOR_ID;
    }

    /**
     * A request without the captcha field is checked as an empty answer, not skipped.
     */
    public void validate(FacesContext context) {
        if (getSubmittedValue() == null) {
            setSubmittedValue("");
        }
        super.validate(context);
    }

}
