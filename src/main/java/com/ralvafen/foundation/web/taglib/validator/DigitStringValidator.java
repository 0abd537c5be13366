/*
 * Checks the text length of a digit-string component's value against its optional min and max
 * lengths, which are given as strings. A failure throws a ValidatorException whose summary is the
 * component's custom message if one is set, else a localized default. The min check runs first.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;

import java.text.MessageFormat;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

public class DigitStringValidator implements Validator {

	/* (non-Javadoc)
	 * @see javax.faces.validator.Validator#validate(javax.faces.context.FacesContext, javax.faces.component.UIComponent, java.lang.Object)
	 */
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		// A null context or component is rejected up front; a null value skips all checks.
		if (context == null) {
			throw new NullPointerException("facesContext");
		}
		if (component == null) {
			throw new NullPointerException("component");
		}
		if (value != null) {
			String textValue = value.toString();
			
			int textLength = -1;
			// A blank value, including whitespace-only text such as "   ", counts as length 0, so
			// it fails any minLength of 1 or more even though its real length is 3.
			if (StringUtils.isNotBlank(textValue)) {
				textLength = textValue.length();
			} else {
				textLength = 0;
			}

			// The cast requires that this validator be attached to a digit-string component; any
			// other component type causes a ClassCastException.
			HtmlDigitStringComponent digitStringcomponent = (HtmlDigitStringComponent) component;

			String minLength = digitStringcomponent.getMinLength();
			String label = digitStringcomponent.getLabel();
			// minLength must parse as a decimal integer. With "3" and the input "12", the check
			// fails because 2 < 3.
			if(StringUtils.isNotBlank(minLength) && textLength < new Integer(minLength).intValue()){
				String summary = getValidateMinLengthErrorMessage(label, minLength); // default error message
				String minMessage = digitStringcomponent.getMinMessage(); // user customized error message
				if(StringUtils.isNotBlank(minMessage)){
					// Custom messages receive the label as {0} and the limit as {1}.
					summary = MessageFormat.format(minMessage, label, minLength); // update to user customized error message if not blank
				}
				String detail = "";
				FacesMessage facesMessage = new FacesMessage(summary, detail);
				throw new ValidatorException(facesMessage);
			}
				
			String maxLength = digitStringcomponent.getMaxLength();
			// The max check is strict: with maxLength "5", a 5-character value passes and a
			// 6-character value fails.
			if (StringUtils.isNotBlank(maxLength) && textLength > new Integer(maxLength).intValue()) {
				String summary = getValidateMaxLengthErrorMessage(label, maxLength); // default error message
				String maxMessage = digitStringcomponent.getMaxMessage(); // user customized error message
				if(StringUtils.isNotBlank(maxMessage)){
					summary = MessageFormat.format(maxMessage, label, maxLength); // update to user customized error message if not blank
				}
				String detail = "";
				FacesMessage facesMessage = new FacesMessage(summary, detail);
				throw new ValidatorException(facesMessage);
			}
		}
	}
	
    private String getValidateMinLengthErrorMessage(String label, String minLength) {
    	return
    		MessageFormat.format(JSFHelper.getResource("is.shorter.than.allowable.minimum.of.xxx.characters"),label,minLength);
    }
    
    private String getValidateMaxLengthErrorMessage(String label, String maxLength) {
    	return
    		MessageFormat.format(JSFHelper.getResource("is.longer.than.allowable.maximum.of.xxx.characters"),label,maxLength);
    }
}
