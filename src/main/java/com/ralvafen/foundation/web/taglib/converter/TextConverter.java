/*
 * Converts text for inputs bound to a Long, Integer, String or Object property, optionally
 * applying the HtmlTextComponent's pattern as a mask in which each '#' holds one value character
 * and other characters are fixed literals. On submit, masked text must match the pattern's length
 * and only the characters at '#' positions are kept before the type conversion; on render, the
 * stored characters are placed back into the '#' positions. A null value falls back to the
 * component's default unless the request carries "<clientId>_dv_flag".
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;

import java.text.MessageFormat;
import java.util.regex.Matcher;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class TextConverter implements Converter {
	
	/**
	 * Accepts Long, long, Integer, int, String and Object; any other type, or a null type, throws
	 * a ConverterException naming the expression.
	 */
	private void checkValidType(Class type, String expression){
		if (!Long.class.equals(type) && !long.class.equals(type) 
				&& !Integer.class.equals(type) 
				&& !int.class.equals(type) 
				&& !String.class.equals(type) 
				&& !Object.class.equals(type)) {
			String strMessage = "The property type of " + expression +
				" must be Long/long/Integer/int/String, but it was " + type;
			FacesMessage errorMessage = 
				new FacesMessage(FacesMessage.SEVERITY_ERROR, strMessage, "");
			throw new ConverterException(errorMessage);
		}
	}

	public Object getAsObject(FacesContext context, UIComponent component,
			String value) throws ConverterException {
		// Blank text and text equal to the component's empty text both map to null.
		if (StringUtils.isNotBlank(value)) {
			EBaoUIInputBase textComponent = (EBaoUIInputBase) component;
			if (value.equals(textComponent.getEmptyText())){
				return null;
			}

			ValueBinding valueBinding = component.getValueBinding("value");
			if (valueBinding != null) {
				Class type = valueBinding.getType(context);
				String expression = valueBinding.getExpressionString();
				
				checkValidType(type, expression);
				
				// Only HtmlTextComponent instances carry a mask; other inputs convert their text
				// as submitted.
				if(textComponent instanceof HtmlTextComponent){
					String pattern = ((HtmlTextComponent)textComponent).getPattern();
					if (StringUtils.isNotBlank(pattern)){
						// The input must be exactly as long as the mask, literals included; a
						// mismatch is reported with the raw input.
						if(value.length() != pattern.length()) {
							FacesMessage errorMessage =
								new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(value), "");
							throw new ConverterException(errorMessage);
						}else{
							StringBuffer buffer = new StringBuffer(50);
							int size = pattern.length();
							// With mask "###-####", "555-1234" becomes "5551234"; characters at
							// literal positions are not compared with the mask, so "555x1234"
							// gives the same result.
							for( int i=0; i<size; i++) {
								char c = pattern.charAt(i);
								if( '#' == c ) {
									buffer.append(value.charAt(i));
								}
							}
							value = buffer.toString();
						}
					}
				}
				
				try {
					if (Long.class.equals(type) || long.class.equals(type)) {
						// Long.valueOf and Integer.valueOf throw NumberFormatException on
						// non-digits or out-of-range text, e.g. "12a".
						return Long.valueOf(value);
					}else if (Integer.class.equals(type) || int.class.equals(type)) {
						return Integer.valueOf(value);
					} else if (String.class.equals(type)) {
						return value.toString();
					}else if (Object.class.equals(type)) {
						return value;
					}
				} catch (NumberFormatException nfe) {
					// The message carries the value after the mask's literals were removed, not
					// the raw input.
					FacesMessage errorMessage =
						new FacesMessage(FacesMessage.SEVERITY_ERROR, getErrorMessage(value), "");
					throw new ConverterException(errorMessage);
				}
			}
		}
		return null;
	}

	public String getAsString(FacesContext context, UIComponent component,
			Object value) throws ConverterException {
		
		String strValue = null;
		if (value != null) {
			strValue = value.toString();
		} else {
			String clientId = component.getClientId(context);
			if(context.getExternalContext().getRequestParameterValuesMap().get(clientId+ "_dv_flag") == null) {
				String defaultValue = ConverterHelper.getDefaultValue(component);
				if (StringUtils.isNotBlank(defaultValue)) {
					strValue = defaultValue;
				}
			}
		}
		
		//只对文本组件判断pattern
		if(component instanceof HtmlTextComponent){
			// The mask is applied only when both the pattern and the value are non-blank.
			String pattern = ((HtmlTextComponent)component).getPattern();
			if (StringUtils.isNotBlank(pattern) && StringUtils.isNotBlank(strValue)){
				int count = 0;
				int valueLength = strValue.length();
				int patternLength = pattern.length();
				// Each '#' is replaced, left to right, by the next value character, quoted so '$'
				// or '\' are inserted literally; count tallies every '#' even after the value runs
				// out.
				for( int i=0; i<patternLength; i++) {
					char c = pattern.charAt(i);
					if( '#' == c ) {
						if(count < valueLength)
							pattern = pattern.replaceFirst("#",Matcher.quoteReplacement(String.valueOf(strValue.charAt(count))));
						count++;
					}
				}
				// The masked form is kept only when the mask holds exactly as many '#' as the
				// value has characters: "5551234" with "###-####" gives "555-1234", while "55512"
				// stays as it is.
				if(count == valueLength)
					strValue = pattern;
			}
		}
		return strValue;
	}
	
	protected String getErrorMessage(String value) {
		// The resource text is a MessageFormat pattern whose first argument receives the offending
		// value.
		return MessageFormat.format(JSFHelper.getResource("the.invalid.value.xxx"),value);
	}

}
