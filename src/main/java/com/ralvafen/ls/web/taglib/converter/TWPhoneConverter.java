/*
 * Converts phone-number text bound to String properties. getAsObject checks that the bound
 * property is String or Object and rejects input containing anything but digits once dashes are
 * removed. It then normalizes the text through getTWPhoneValue, which getAsString also applies to
 * outgoing values. Normalization turns a bare "-" or "--" into null and drops a single trailing
 * dash, while inner dashes are kept.
 */
package com.ralvafen.ls.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class TWPhoneConverter implements Converter {

	public static final String TWPHONE_SEPARATOR_CHAR = "-";

	
	/**
	 * Only String or Object property types pass; other types raise a ConverterException naming the
	 * expression and type.
	 */
	private void checkValidType(Class type, String expression) {

		if (!String.class.equals(type) && !Object.class.equals(type)) {
			String strMessage = "The property type of " + expression
					+ " must be String, but it was " + type;
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	
	private void checkValidValue(String value) {

		// Dashes are removed only for this check, and the converted value keeps them, so "02-1234"
		// is tested as "021234".
		value = value.replace("-", "");

		// Because "*" also matches an empty string, an input made only of dashes such as "--"
		// passes here and becomes null later.
		Pattern pattern = Pattern.compile("[0-9]*");
		
		if (!pattern.matcher(value).matches()) {
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getErrorMessage(), "");
			
			throw new ConverterException(errorMessage);
		}
	}

	
	public Object getAsObject(FacesContext facesContext, UIComponent component,
			String value) throws ConverterException {
		
		// Blank input or a missing "value" binding converts to null without any checks.
		if (StringUtils.isNotBlank(value)) {
			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				
				Class type = valueBinding.getType(facesContext);
				String expression = valueBinding.getExpressionString();

				checkValidType(type, expression);
				
				checkValidValue(value);

				return getTWPhoneValue(value);
			}
		}
		return null;
	}
	
	public String getAsString(FacesContext facesContext, UIComponent component,
			Object value) throws ConverterException {
		
		if (value != null) {

			// Outgoing values get the same dash normalization but no digit check.
			return getTWPhoneValue(value.toString());
			
		}
		
		return null;
	}
	
	private String getTWPhoneValue(String value) {
		
		// A value made of separators only counts as no number.
		if ("-".equals(value) || "--".equals(value)) {
			
			return null;
		}
		
		else if (value.endsWith("-")) {

			// Only one trailing dash is removed: "02-" becomes "02", while "02--" becomes "02-".
			return value.substring(0, value.length() - 1);
		}
		
		else {
			
			return value;
		}
	}
    
    /**
     * Returns the localized the.invalid.digit.string text used when non-digit characters are
     * found.
     */
    protected String getErrorMessage() {
        return JSFHelper.getResource("the.invalid.digit.string");
    }
}
