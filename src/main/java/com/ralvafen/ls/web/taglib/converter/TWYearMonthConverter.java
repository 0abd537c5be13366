/*
 * Converts year-month text shown with a "/" separator into a separator-free string and back,
 * reusing the type check and error message of YearMonthConverter. getAsObject inserts the
 * separator into six-character input, validates year and month through the overridden checks, then
 * strips the separator. getAsString puts the separator back after the first four characters of
 * six- or seven-character values and passes four-character values through. Other lengths render as
 * null, and for a null value it returns the component's default value unformatted.
 */
package com.ralvafen.ls.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.converter.ConverterHelper;
import com.ralvafen.foundation.web.taglib.converter.YearMonthConverter;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class TWYearMonthConverter  extends YearMonthConverter{
	
	private final String SEPARATOR_CHAR = "/";
	
	
	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent component,
			String value) throws ConverterException {
		
		// Blank input or a missing "value" binding converts to null.
		if (StringUtils.isNotBlank(value)) {
			
			ValueBinding valueBinding = component.getValueBinding("value");
			
			if (valueBinding != null) {
				
				Class type = valueBinding.getType(facesContext);
				
				String expression = valueBinding.getExpressionString();

				checkValidType(type, expression);
				
				// For example "202403" becomes "2024/03" so the checks can find the separator,
				// while other lengths are checked exactly as typed.
				if (value.length() == 6) {
					
					value = value.substring(0, 4) + SEPARATOR_CHAR + value.substring(4, 6); 
				}
				
				checkYear(value);
				
				checkMonth(value);
				
				// The model always receives the value without separators, so "2024/03" is stored
				// as "202403"; "/" has no special meaning as a regular expression here.
				value = value.replaceAll(SEPARATOR_CHAR, "");
				
				return value;
			}
		}
        
		return null;
	}
	
	
	@Override
	public String getAsString(FacesContext facesContext, UIComponent component,
			Object value) throws ConverterException {
		
		if (value != null) {
			
			String valueStr = value.toString();
			
			// "202403" is shown as "2024/03", while "2024/03" already has '/' at index 4 and is
			// returned unchanged.
			if (valueStr.length() == 7 || valueStr.length() == 6) {
				
				if (valueStr.charAt(4) != SEPARATOR_CHAR.charAt(0)) {
			
					valueStr = valueStr.substring(0, 4) + SEPARATOR_CHAR + valueStr.substring(4, valueStr.length());
				}
				
				return valueStr;
			}
			
			else if (valueStr.length() == 4) {
				
				// Four-character values are shown as they are, and every other length renders as
				// null instead of raising an error.
				return valueStr;
			}
			
			else {
				
				return null;
			}
		} 
		else {
			
			String defaultValue = ConverterHelper.getDefaultValue(component);
			
			if (StringUtils.isNotBlank(defaultValue)) {

				// The default value is returned verbatim, without inserting a separator.
				return defaultValue;
			} 
			else {

				return null;
			}
		}
	}
	
	
	@Override
	protected void checkYear(String value) {
		
		// The year is whatever precedes the last '/', so input with no separator or starting with
		// '/' is rejected; the year's digits and length are not checked.
		int index = value.lastIndexOf(SEPARATOR_CHAR);
		
		if (index == -1) {
			
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getErrorMessage(), "");
			
			throw new ConverterException(errorMessage);	
		}
		
		String yearStr = value.substring(0, index);

		if (yearStr == null || "".equals(yearStr)) {
			
			FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getErrorMessage(), "");
				
			throw new ConverterException(errorMessage);			
		}
	}
	

	@Override
	protected void checkMonth(String value) {
		
		int index = value.lastIndexOf(SEPARATOR_CHAR);
	
		// In getAsObject, checkYear runs first and guarantees a separator; without one, index -1
		// would make the whole string the month.
		String monthStr = value.substring(index + 1, value.length());

		if (monthStr == null || "".equals(monthStr)) {
			
			throwValidateMonthMessage();
		}
		else{
			
			// A month that is not numeric is rejected with the invalid month message.
			Integer month;
			try {
				month = Integer.parseInt(monthStr);
			}
			catch (NumberFormatException e) {
				throwValidateMonthMessage();
				// throwValidateMonthMessage always throws, but the compiler cannot tell, so this
				// return keeps month definitely assigned for the range check.
				return;
			}
			// Only 1 to 12 is accepted, so "2024/3" passes while "2024/00" and "2024/13" fail.
			if(month<1 || month>12){
				
				throwValidateMonthMessage();
			}
		}
	}
    
    private void throwValidateMonthMessage() {
        // Every call ends in a ConverterException carrying the localized the.invalid.month text.
        String message = JSFHelper.getResource("the.invalid.month");            
        FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
        		message, "");
        throw new ConverterException(errorMessage);	
    }
}
