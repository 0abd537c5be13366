/*
 * Converts between a submitted digit string and the bean property bound to the component's "value"
 * expression, and back again for display. On submit, blank input or the component's empty text
 * becomes null; otherwise the binding type is checked, the text is parsed as a BigInteger and
 * narrowed to Long or Integer only when it fits, while String and Object bindings receive the raw
 * text. On render, a null value falls back to the component's configured default unless the
 * request carries a "<clientId>_dv_flag" parameter.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.math.BigInteger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class DigitStringConverter implements Converter {
	
	/**
	 * Rejects any binding type other than String, Long, long, Integer, int and Object with a
	 * ConverterException naming the expression and the actual type; a null type is rejected too,
	 * since equals with null is false.
	 */
	private void checkValidType(Class type, String expression){
		if (!String.class.equals(type) && !Long.class.equals(type)
				&& !long.class.equals(type) 
				&& !Integer.class.equals(type) 
				&& !int.class.equals(type) 
				&& !Object.class.equals(type)) {
			String strMessage = "The property type of " + expression +
				" must be String/Long/long/Integer/int, but it was " + type;
			FacesMessage errorMessage = 
				new FacesMessage(FacesMessage.SEVERITY_ERROR, strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	public Object getAsObject(FacesContext facesContext,
			UIComponent component, String val) throws ConverterException {
		// Blank or whitespace-only input skips conversion and ends at the final return null.
		if (StringUtils.isNotBlank(val)) {
			// The component must be an EBaoUIInputBase, otherwise this cast throws
			// ClassCastException.
			EBaoUIInputBase digitStringComponent = (EBaoUIInputBase) component;
			if (val.equals(digitStringComponent.getEmptyText())){
				return null;
			}

			ValueBinding valueBinding = component.getValueBinding("value");
			// Without a value binding there is no target type, so the method falls through to
			// null.
			if (valueBinding != null) {
				Class type = valueBinding.getType(facesContext);
				String expression = valueBinding.getExpressionString();
				checkValidType(type, expression);
				// The text is not trimmed, so " 12" or "1.5" makes the BigInteger constructor
				// throw NumberFormatException, which becomes the localized error below.
				try {
					//Check valid digit string
					BigInteger value = new BigInteger(val);
					// longValue and intValue keep only the low-order bits, so a digit string
					// beyond the target range is rejected before conversion.
					if(Long.class.equals(type) || long.class.equals(type)) {
						 // bitLength excludes the sign bit, so 63 is the widest that fits a long:
						 // 9223372036854775807 passes, 9223372036854775808 has bitLength 64 and is
						 // rejected, and -9223372036854775808 has bitLength 63 and passes.
						 if (value.bitLength() > 63)
							 throw new NumberFormatException();
						 return value.longValue();
					}
					else if(Integer.class.equals(type) || int.class.equals(type)) {
						 // Same rule for int: 2147483647 has bitLength 31 and passes, 2147483648
						 // has 32 and is rejected.
						 if (value.bitLength() > 31)
							 throw new NumberFormatException();
						 return value.intValue();
					}
					else if(String.class.equals(type))
						return val;
					else if(Object.class.equals(type))
						return val;
				} 
				catch (NumberFormatException e) {
					// Both unparseable text and out-of-range values end here with the message from
					// getErrorMessage, which subclasses can override.
					FacesMessage errorMessage =
						new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(), "");
					throw new ConverterException(errorMessage);
				}
			}
		}
		return null;
	}

	public String getAsString(FacesContext facesContext, UIComponent component,
			Object val) throws ConverterException {
		if (val != null) {
			if(val instanceof Long){
			Long value = (Long) val;
			return value.toString();
			}
			else if (val instanceof String){
			return (String) val;
			}
			// Any other type, such as Integer, is rendered through toString.
			return val.toString();
		} 
		else {
			String clientId = component.getClientId(facesContext);
			// The default is offered only when the request has no "<clientId>_dv_flag" parameter;
			// with that parameter present, a null property renders as null.
			if(facesContext.getExternalContext().getRequestParameterValuesMap().get(clientId+"_dv_flag") == null) {
				String defaultValue = ConverterHelper.getDefaultValue(component);
				if (StringUtils.isNotBlank(defaultValue)) {
					return defaultValue;
				}
			}
		}
		return null;
	}
	
	/**
	 * Resource key of the message shown when the text is not a digit string within the bound
	 * type's range.
	 */
	protected String getErrorMessage() {
		return JSFHelper.getResource("the.invalid.digit.string");
	}
}
