/*
 * Checks a Date value from a date-time component against the component's optional min and max
 * date-time strings, both parsed with the shared default date-time format. The min check runs
 * before the max check, so a value outside both bounds reports only the min failure. Null values,
 * non-Date values and other component types pass without checks. An unparsable bound is reported
 * as a validation failure, with the parse exception as its cause.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.facesone.component.datetime.DateTimeComponent;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * Validator for datetime value.
 */
public class DateTimeValidator implements Validator {

    public void validate(FacesContext facesContext, UIComponent component, Object value)
            throws ValidatorException {
        if (value != null) {
            if (value instanceof Date) {
                Date dateValue = (Date) value;
                if (component instanceof DateTimeComponent) {
                    DateTimeComponent htmlDateTimeComponent = (DateTimeComponent) component;
                    
                    // One formatter serves both bounds and no component-specific pattern is
                    // applied here, so the bound strings must match the default date-time pattern.
                    SimpleDateFormat dateFormat = UICDateTimeUtils.getDEFAULT_DATETIME_FORMATER();
                    
                    
                    /** Validate min date */
                    validateMinDateTime(htmlDateTimeComponent, dateValue, dateFormat);
                    
                    /** Validate max date */
                    validateMaxDateTime(htmlDateTimeComponent, dateValue, dateFormat);
                }
            }
        }
    }
    
    private void validateMinDateTime(DateTimeComponent htmlDateTimeComponent, Date value, SimpleDateFormat dateFormat) {
    	String minDateTimeStr = htmlDateTimeComponent.getMinDateTime();
    	// A blank bound disables the check; parse errors become a ValidatorException so that a
    	// message is reported for the field.
    	if (StringUtils.isNotBlank(minDateTimeStr)) {
    		Date minDateTime = null;
    		try {
    			minDateTime = dateFormat.parse(minDateTimeStr);
            } catch (ParseException e) {
            	String summary = "DateTime Parse Exception Happened";
            	String detail = "The invalid minDateTime :" + minDateTimeStr + ". You must set an valid minDateTime"; 
            	FacesMessage message = new FacesMessage(summary, detail);
				throw new ValidatorException(message, e);
            } 
            
            if (minDateTime != null) {
    			// The comparison uses full millisecond precision and is strict, so a value equal
    			// to the min passes.
    			if (value.compareTo(minDateTime) < 0) {
    				String summary = JSFHelper.getResource("the.invalid.input") + " : \"" + value + "\"";
    				// The detail joins the "the.input.value" resource with the
    				// "cannot.less.than.xxx" pattern, whose placeholder receives the min string
    				// exactly as written on the component.
    				String detail = JSFHelper.getResource("the.input.value") + MessageFormat.format(JSFHelper.getResource("cannot.less.than.xxx"), minDateTimeStr);
    				FacesMessage message = new FacesMessage(summary, detail);
					throw new ValidatorException(message);
    			}
    		} 
    	}
    }
    
    private void validateMaxDateTime(DateTimeComponent htmlDateTimeComponent, Date value, SimpleDateFormat dateFormat) {
    	String maxDateTimeStr = htmlDateTimeComponent.getMaxDateTime();
    	if (StringUtils.isNotBlank(maxDateTimeStr)) {
    		Date maxDateTime = null;
    		try {
    			maxDateTime = dateFormat.parse(maxDateTimeStr);
            } catch (ParseException e) {
            	String summary = "DateTime Parse Exception Happened";
            	String detail = "The invalid maxDateTime :" + maxDateTimeStr + ". You must set an valid maxDateTime"; 
            	FacesMessage message = new FacesMessage(summary, detail);
				throw new ValidatorException(message, e);
            } 
            
            if (maxDateTime != null) {
    			// Mirrors the min check: a value strictly later than the max fails, and an equal
    			// value passes.
    			if (value.compareTo(maxDateTime) > 0) {
    				String summary = JSFHelper.getResource("the.invalid.input") + " : \"" + value + "\"";
    				String detail = JSFHelper.getResource("the.input.value") + MessageFormat.format(JSFHelper.getResource("cannot.more.than.xxx"), maxDateTimeStr);
    				FacesMessage message = new FacesMessage(summary, detail);
					throw new ValidatorException(message);
    			}
    		} 
    	}
    }
    
}
