/*
 * Converts between submitted text and an integer-like bean property bound through the component's
 * "value" expression. On submit, blank text or the component's empty text yields null; otherwise
 * the binding type is checked, the text is trimmed and parsed into Integer, BigDecimal or Long to
 * match the type, while String and Object bindings get the trimmed text. On render, numbers are
 * printed with toString and a null value falls back to the component's default unless the request
 * carries a "<clientId>_dv_flag" parameter.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.math.BigDecimal;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class IntegerConverter implements Converter{
	
	/**
	 * Accepts Integer, int, BigDecimal, Long, long, String and Object; any other type, or a null
	 * type, throws a ConverterException naming the expression and the type.
	 */
	private void checkValidType(Class type, String expression){
		if (!Integer.class.equals(type) && !BigDecimal.class.equals(type) 
				&& !int.class.equals(type) 
				&& !Long.class.equals(type)
				&& !long.class.equals(type) 
				&& !String.class.equals(type)
				&& !Object.class.equals(type)) {
			String strMessage = "The property type of " + expression +
				" must be Integer/int/BigDecimal/Long/long/String, but it was " + type;
			FacesMessage errorMessage = 
				new FacesMessage(FacesMessage.SEVERITY_ERROR, strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	public Object getAsObject(FacesContext facesContext,
			UIComponent component, String value) throws ConverterException {
		// The blank test runs before trimming, so whitespace-only text returns null without
		// reaching the binding.
		if (StringUtils.isNotBlank(value)) {
			EBaoUIInputBase integerComponent = (EBaoUIInputBase) component;
			// The empty-text comparison also runs on the untrimmed text, so only an exact match
			// maps to null.
			if (value.equals(integerComponent.getEmptyText())){
				return null;
			}

			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				Class type = valueBinding.getType(facesContext);
				String expression = valueBinding.getExpressionString();
				checkValidType(type, expression);
				
				// Trimming lets " 42 " convert, since Integer.valueOf and Long.valueOf reject
				// surrounding spaces.
				value = value.trim();
				if (value.length() > 0) {
					try {
						if (Integer.class.equals(type) || int.class.equals(type)) {
							// Integer.valueOf throws NumberFormatException past the int range,
							// e.g. "2147483648", which becomes the localized error below.
							return Integer.valueOf(value);
						}else if(BigDecimal.class.equals(type)) {
							// BigDecimal accepts fractions and exponents such as "1.5" or "1E3",
							// so this binding is not limited to whole numbers.
							return new BigDecimal(value);
						}else if(Long.class.equals(type) || long.class.equals(type)) {
							return Long.valueOf(value);
						}else if (String.class.equals(type)) {
							return value.toString();
						}else if (Object.class.equals(type)) {
							return value;
						}
					} catch (NumberFormatException e) {
						// Every parse failure is reported with the message from getErrorMessage
						// rather than the parser's own text.
						FacesMessage errorMessage =
							new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
						throw new ConverterException(errorMessage);
					}
				}
			}
		}
		return null;
	}

	public String getAsString(FacesContext facesContext, UIComponent component,
			Object value) throws ConverterException {
		String strValue = null;
		if (value != null) {
			Class type = value.getClass();
			if (Integer.class.equals(type) || int.class.equals(type)){
				strValue = ((Integer) value).toString();
			}else if(BigDecimal.class.equals(type)){
				strValue = ((BigDecimal) value).toString();
			}else if(Long.class.equals(type) || long.class.equals(type)){
				strValue = ((Long) value).toString();
			}else{
				// Any other type, such as String, is returned straight through toString.
				return value.toString();
			}
		} else {
			String clientId = component.getClientId(facesContext);
			// A null value is replaced by the component's default only when the request has no
			// "<clientId>_dv_flag" parameter; otherwise null is returned.
			if(facesContext.getExternalContext().getRequestParameterValuesMap().get(clientId+"_dv_flag") == null) {
				String defaultValue = ConverterHelper.getDefaultValue(component);
				if (StringUtils.isNotBlank(defaultValue)) {
					strValue = defaultValue;
				}
			}
		}
		return strValue;
	}
	
	/**
	 * Resource key of the message shown when the text is not a valid integer for the bound type.
	 */
	protected String getErrorMessage() {
		return JSFHelper.getResource("the.invalid.integer");
	}
}
