/*
 * Checks that a submitted value's text form matches the phone pattern supplied by
 * PropertiesSystemParameters. A mismatch is rejected with a localized invalid-phone message. A
 * null value or a missing pattern skips validation.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class PhoneValidator
    implements Validator
{

    public PhoneValidator () {
        super();
    }

    @SuppressWarnings("rawtypes")
    public void validate (FacesContext context, UIComponent component, Object value)
        throws ValidatorException
    {

        if (context == null) {
            throw new NullPointerException("facesContext");
        }
        if (component == null) {
            throw new NullPointerException("component");
        }

        if (value != null) {

            // Any value type is accepted and checked through its toString form.
            String phoneValue = value.toString();
            String phoneValidateRegexp = new PropertiesSystemParameters().getPhonePattern();
            // When no pattern is configured there is nothing to check against, so every value
            // passes.
            if(phoneValidateRegexp == null) {
            	return;
            }
            Pattern pattern = Pattern.compile(phoneValidateRegexp);
            Matcher matcher = pattern.matcher(phoneValue);
            // matches() requires the whole string to fit the pattern, not just a part of it.
            if (!matcher.matches()) {
                String message = getValidatePhoneErrorMessage();
                FacesMessage facesMessage = new FacesMessage(message);
                throw new ValidatorException(facesMessage);
            }
        }
    }
    private String getValidatePhoneErrorMessage() {

        return JSFHelper.getResource("you.enter.an.invalid.phone");

    }
}
