/*
 * Accepts a string value only if it consists of exactly sixteen digits; otherwise it throws a
 * ValidatorException with a localized message quoting the rejected input. Null and non-string
 * values pass unchecked.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * Validator for credit card value.
 */
public class CreditCardValidator implements Validator {

    /**
     * The pattern is anchored at both ends, so "1234 5678 9012 3456" (with spaces) or a 15-digit
     * value fails, while 16 plain digits pass.
     */
    private static final String REGEXP = "^\\d{16}$";

    @SuppressWarnings("hiding")
    public void validate(FacesContext faceContext, UIComponent component, Object value)
            throws ValidatorException {
        if (value != null) {
            if (value instanceof String) {
                String creditCard = (String) value;
                if (!GenericValidator.checkByRegexp(creditCard, REGEXP)) {
                    String msg = getValidateCreditCardErrorMessage(creditCard);
                    
                    FacesMessage facesMessage = new FacesMessage(msg);
                    throw new ValidatorException(facesMessage);
                }
            }
        }
    }
    
    private String getValidateCreditCardErrorMessage(String value) {
    	return JSFHelper.getResource("you.enter.an.invalid.credit.card") + " : \"" + value + "\"";
    }
}
