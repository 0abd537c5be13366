/*
 * Validates a number component's submitted value after turning it into a BigDecimal from
 * BigDecimal, String or Long input; other types skip all checks. The checks run in a fixed order:
 * sign, presence of decimals, decimal precision, then minimum and maximum bounds, and the first
 * failing check throws a ValidatorException. The first three report a generic "is illegal" message
 * built from the label, while bound failures show the bound formatted by the component's
 * formatter. The precision check skips percent components, which matters for PercentValidator,
 * which inherits this logic.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;
import com.ralvafen.foundation.web.taglib.percent.HtmlPercentComponent;

import java.math.BigDecimal;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

public class NumberValidator implements Validator{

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
		
		// Only HtmlNumberComponent and its subclasses are supported; any other component fails
		// this cast.
		HtmlNumberComponent htmlNumberComponent =  (HtmlNumberComponent)component;
		
		if(value !=null){
		    BigDecimal val = null;
		    if(value instanceof BigDecimal){
		        val = (BigDecimal)value;
		    }else if(value instanceof String){
		        // A String must be a valid decimal literal; an empty or non-numeric string makes
		        // the BigDecimal constructor throw NumberFormatException.
		        val = new BigDecimal((String)value);
		    }else if(value instanceof Long){
		        val = new BigDecimal(value.toString());
		    }
		    
		    if(val != null){
                validateAllowNegative(htmlNumberComponent, val);
                validateAllowDecimal(htmlNumberComponent, val);
                validatePrecision(htmlNumberComponent, val);
    			validateMinValue(htmlNumberComponent, val);
    			validateMaxValue(htmlNumberComponent, val);
		    }
		}
	}
	
	/**
	 * validate precision
	 * @param htmlNumberComponent
	 * @param val
	 */
	protected void validatePrecision(HtmlNumberComponent htmlNumberComponent, BigDecimal val){
		String precision = htmlNumberComponent.getDecimalPrecision();
		// The percent test comes first, so a percent component's precision is never parsed, while
		// for others it must be a valid int. Scale counts trailing zeros, so "12.50" has scale 2
		// and fails a precision of "1" even though it equals 12.5.
		if(!(htmlNumberComponent instanceof HtmlPercentComponent) && Integer.parseInt(precision)<val.scale()){
			throw new ValidatorException(new FacesMessage(getIllegalMsg(htmlNumberComponent)));
		}
	}
	
	/**
	 * validate is allow decimal 
	 * @param htmlNumberComponent
	 * @param val
	 */
	protected void validateAllowDecimal(HtmlNumberComponent htmlNumberComponent, BigDecimal val){
		boolean allowDecimal = htmlNumberComponent.isAllowDecimals();
		if(!allowDecimal){
			// Any nonzero scale is rejected: "5.0" has scale 1 and fails, and "1E+3" has scale -3
			// and fails too.
			if(val.scale()!=0){
				throw new ValidatorException(new FacesMessage(getIllegalMsg(htmlNumberComponent)));
			}
		}
	}
	
	/**
	 * validate is allow negative
	 * @param htmlNumberComponent
	 * @param val
	 */
	protected void validateAllowNegative(HtmlNumberComponent htmlNumberComponent, BigDecimal val){
		boolean allowNegative = htmlNumberComponent.isAllowNegative();
		// Zero passes; only values strictly below zero fail.
		if(!allowNegative && val.compareTo( new BigDecimal("0")) < 0){
			throw new ValidatorException(new FacesMessage(getIllegalMsg(htmlNumberComponent)));
		}
	}
	
	private void validateMinValue(HtmlNumberComponent component,
								  BigDecimal val) {
		String minValue = component.getMinValue();
		if(StringUtils.isNotBlank(minValue)){
			BigDecimal nMinValue = new BigDecimal(minValue);
			if(val.compareTo(nMinValue) < 0){
				// The bound shown to the user is formatted by the component's formatter, while the
				// entered value is shown with toString.
				String formattedMinValue = component.getFormatter().format(nMinValue);	
				String summary = getValidateMinValueErrorMessage(
						component.getLabel(), val.toString(), formattedMinValue);
				String minMessage= component.getMinMessage();
				 if(StringUtils.isNotBlank(minMessage)){
				 	// A custom minMessage gets the entered value as {0} and the formatted bound as
				 	// {1}, whereas the default text starts with the label.
				 	summary = java.text.MessageFormat.format(minMessage,val.toString(),formattedMinValue);
				  }
				String detail = "";
				FacesMessage message = new FacesMessage(summary, detail);
				throw new ValidatorException(message);
			}
		}
	}

	/**
	 * The value argument is unused, and a null bound falls back to the generic input text.
	 */
	private String getValidateMinValueErrorMessage(String label,	String value,
			String minValue) {
		if (minValue != null) {
			return label + " "	+ java.text.MessageFormat.format(JSFHelper.getResource("cannot.less.than.xxx"),minValue);
		} else {
			return JSFHelper.getResource("the.input.value");
		}
	}

	private void validateMaxValue(HtmlNumberComponent component,
								  BigDecimal val) {
		String maxValue = component.getMaxValue();
		if(StringUtils.isNotBlank(maxValue)){
			BigDecimal nMaxValue = new BigDecimal(maxValue);
			// Only values strictly above the bound fail; maxValue "100" rejects 100.5 and accepts
			// 100.
			if(val.compareTo(nMaxValue) > 0){
				String formattedMaxValue = component.getFormatter().format(nMaxValue);
				String summary = getValidateMaxValueErrorMessage(
						component.getLabel(), val.toString(), formattedMaxValue);
				String maxMessage= component.getMaxMessage();
				if(StringUtils.isNotBlank(maxMessage)){
					summary = java.text.MessageFormat.format(maxMessage,val.toString(),formattedMaxValue);
				}
				String detail = "";
				FacesMessage message = new FacesMessage(summary, detail);
				throw new ValidatorException(message);
			}
		}
	}

	private String getValidateMaxValueErrorMessage(String label, String value,
			String maxValue) {
		if (maxValue != null) {
			return label + " "	+ java.text.MessageFormat.format(JSFHelper.getResource("cannot.more.than.xxx"),maxValue);
		} else {
			return JSFHelper.getResource("the.input.value");
		}
	}

	/**
	 * The resource text is formatted with the component label as {0}.
	 */
	private String getIllegalMsg(HtmlNumberComponent component){
		return java.text.MessageFormat.format( JSFHelper.getResource("xxx.is.illegal"), component.getLabel());
	}
}
