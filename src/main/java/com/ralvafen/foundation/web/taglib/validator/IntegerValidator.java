/*
 * Checks that an integer component's submitted value lies within the component's optional minimum
 * and maximum. The value is first turned into an Integer from Integer, String, BigDecimal or Long
 * input. Other types and empty strings produce no value and skip the range checks. The minimum is
 * checked before the maximum, and the first violation throws a ValidatorException whose summary is
 * built from the component label and a localized resource.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.integer.HtmlIntegerComponent;

import java.math.BigDecimal;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

public class IntegerValidator
implements Validator{

	public IntegerValidator() {
		super();
	}

	@SuppressWarnings("deprecation")	
	@Override
	public void validate(FacesContext facesContext, UIComponent component,
			Object value) throws ValidatorException {
		if(facesContext ==null){
			throw new NullPointerException("facesContext");
		}
		if (component == null){
			throw new NullPointerException("component");
		}
		
		// Only HtmlIntegerComponent is supported; another component type fails this cast.
		HtmlIntegerComponent htmlIntegerComponent =  (HtmlIntegerComponent)component;
		
		if(value !=null){
		    Integer val = null;
		    if(value instanceof Integer){
                val = (Integer) value;
            }else if (value instanceof String) {
                if (StringUtils.isNotEmpty((String) value)) {
                    // A non-numeric or out-of-range string is reported as a ValidatorException.
                    try {
                        val = Integer.parseInt((String) value);
                    } catch (NumberFormatException e) {
                        throw new ValidatorException(new FacesMessage(
                                JSFHelper.getResource("the.input.integer.value"), ""));
                    }
                }
            }else if (value instanceof BigDecimal) {
                // intValue drops any fraction, so 7.9 is checked as 7.
                val = ((BigDecimal) value).intValue();
            }else if (value instanceof Long) {
                // The Long is converted through its decimal text, so a value outside the int range
                // makes parseInt throw NumberFormatException.
                val = Integer.parseInt(value.toString());
            }
		    
            if(val != null){
    			validateMinValue(htmlIntegerComponent, val);
    			validateMaxValue(htmlIntegerComponent, val);
            }
		}
	}
	
	private void validateMinValue(HtmlIntegerComponent htmlInputComponent,
			 Integer val) {
		String minValue = htmlInputComponent.getMinValue();
		// The bound string is parsed with new Integer, so it must be a valid int; for example,
		// minValue "5" rejects 3 and accepts 5, since only a negative comparison fails.
		if(StringUtils.isNotBlank(minValue) 
				&&  val.compareTo( new Integer(minValue) ) < 0
				){
			String summary = getValidateMinValueErrorMessage(
					htmlInputComponent.getLabel(),val.toString(),minValue.toString());
			String detail = "";
			FacesMessage message =  new FacesMessage(summary,detail);
			throw new ValidatorException(message);
		}
	}
	
	private void validateMaxValue(HtmlIntegerComponent htmlInputComponent,
			 Integer val) {
		String maxValue = htmlInputComponent.getMaxValue();
		// Mirrors the minimum check: maxValue "10" rejects 11 but accepts 10.
		if(StringUtils.isNotBlank(maxValue) 
				&& val.compareTo( new Integer(maxValue) ) > 0
				){
			String summary = getValidateMaxValueErrorMessage(
					htmlInputComponent.getLabel(),val.toString(),maxValue.toString());
			String detail = "";
			FacesMessage message =  new FacesMessage(summary,detail);
			throw new ValidatorException(message);
		}
	}

	/**
	 * The value argument is unused. The summary is the label, a space, and the resource text
	 * formatted with the bound as {0}, and a null bound falls back to the generic integer message.
	 */
	private String getValidateMinValueErrorMessage(String label,String value,String minValue) 
	{
		   if (minValue != null) {
	            return label +" "+ java.text.MessageFormat.format(
	            		JSFHelper.getResource("cannot.less.than.xxx"),minValue);
	        }
	        else {
	            return JSFHelper.getResource("the.input.integer.value");
	        }                     
	}
	
	private String getValidateMaxValueErrorMessage(String label,String value,String maxValue) 
	{
		   if (maxValue != null) {
	            return label +" "+ java.text.MessageFormat.format(
	            		JSFHelper.getResource("cannot.more.than.xxx"),maxValue);
	        }
	        else {
	            return JSFHelper.getResource("the.input.integer.value");
	        }                     
	}


}
