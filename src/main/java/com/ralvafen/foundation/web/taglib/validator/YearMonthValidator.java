package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;
import com.ralvafen.foundation.web.taglib.yearmonth.HtmlYearMonthComponent;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * Validate year and month value<br>
 * if the value is a String containing "-", the part before the first "-"
 * must be a four digit year<br>
 * if the value is a Date, it is checked against the minDate and maxDate
 * attributes of the yearmonth component when they are set.
 *
 */
public class YearMonthValidator implements Validator {
	private static final String REGEXP = "^\\d{4}$";

	/**
	 * validate form
	 * @param faceContext
	 * @param component
	 * @param value
	 */
    public void validate(FacesContext faceContext, UIComponent component,Object value) throws ValidatorException {
    	if (value != null && value instanceof String){
	    	String val = (String) value;
	    	// Only the text before the first "-" is checked, e.g. "2023-07" checks "2023"; a
	    	// string with no "-" passes unchecked.
	    	if(val.indexOf("-")!=-1){
	    		val =  val.substring(0, val.indexOf("-"));
		    	if (!GenericValidator.checkByRegexp(val, REGEXP)){
		            String msg = getValidateYearMonthErrorMessage(val); 
		            FacesMessage facesMessage = new FacesMessage(msg);
		            throw new ValidatorException(facesMessage);
		        }
	    	}
    	}
    	// Only Date values get range checks; strings get just the year format test above.
    	if(value!=null && value instanceof Date){
    		// The cast assumes an HtmlYearMonthComponent; other component types fail here.
    		HtmlYearMonthComponent yearMonthComponent = (HtmlYearMonthComponent)component;
    		Date dateValue = (Date)value;
    		SimpleDateFormat dateFormat = UICDateTimeUtils.getDEFAULT_DATE_FORMATER();
    		validateMinDate(yearMonthComponent,dateValue,dateFormat);
    	    validateMaxDate(yearMonthComponent,dateValue,dateFormat);
    	}
    }
    
	/**
	 * min date validation
	 * @param yearMonthDateComponent
	 * @param dateMonthValue
	 * @param dateFormat
	 */
    protected void validateMinDate(HtmlYearMonthComponent yearMonthDateComponent,Date dateMonthValue,SimpleDateFormat dateFormat) throws ValidatorException
    {
    	Date minDate = null;
    	String minDateStr = yearMonthDateComponent.getMinDate();
    	if(StringUtils.isNotBlank(minDateStr)) {
    		//If the minDate attribute  specified on yearMonthDate TAG is "TODAY" ,using the current user local time as minDate value
    		if(minDateStr.toUpperCase().equals("TODAY")) {
                minDate = JSFHelper.getCurrentUserLocalTime();
			} else { 
				try {
					//The minDate attribute is parsed to a date value with the default date format
					minDate = dateFormat.parse(minDateStr);
				} catch (ParseException e) {
					String summary = "Date Parse Exception Happened";
					// A minDate that fails to parse in the default format is reported as a
					// validation failure on the user's input.
					String detail = "The invalid minDate :" + minDateStr +". You must set an valid minDate";
				    FacesMessage message = new FacesMessage(summary,detail);
				    throw new ValidatorException(message,e);
				}				
			}
			Calendar minValue = Calendar.getInstance();
			minValue.setTime(minDate);
			int minYear = minValue.get(Calendar.YEAR);
			int minMonth = minValue.get(Calendar.MONTH);
			// The minimum is pinned to day 1 of its month, so any day within that month passes.
			int minDay =1;
			
			Calendar realValue = Calendar.getInstance();
			realValue.setTime(dateMonthValue);
			int realYear = realValue.get(Calendar.YEAR);
			int realMonth = realValue.get(Calendar.MONTH);
			int realDay = realValue.get(Calendar.DAY_OF_MONTH);
			// Packs the date as year*10000 + zero-based month*100 + day, e.g. 15 March 2024 gives
			// 2024*10000+2*100+15 = 20240215; this keeps order because month ≤ 11 and day ≤ 31.
			int real = realYear*10000+realMonth*100+realDay;
			int min = minYear*10000+minMonth*100+minDay;
			/*
			 * The minDate specified time should less or equal than the input time 
			 */
			if(real<min){
				String summary = getValidateMinValueErrorMessage(yearMonthDateComponent,minDate);
				String detail = "The invalid date value";
				FacesMessage message = new FacesMessage(summary,detail);
				throw new ValidatorException(message);				
			}
			
		}
 
    }
    
	/**
	 * max year month date validation
	 * @param yearMonthDigitalComponent
	 * @param dateMonthValue
	 * @param dateFormat
	 */
    protected void validateMaxDate(HtmlYearMonthComponent yearMonthDigitalComponent,Date dateMonthValue,SimpleDateFormat dateFormat) throws ValidatorException
    {
    	Date maxDate = null;
    	String maxDateStr = yearMonthDigitalComponent.getMaxDate();
    	if(StringUtils.isNotBlank(maxDateStr)) {
    		//If the maxDate attribute  specified on yearMonthDigital TAG is "TODAY" ,using the current user local time as maxDate value
    		if(maxDateStr.toUpperCase().equals("TODAY")) {
                // Unlike the minimum, "TODAY" here reads the time from DateContext.
                maxDate = DateContext.getCurrentUserLocalTime();
			} else  {
				try {
					//The maxDate attribute is parsed to a date value with the default date format
					maxDate = dateFormat.parse(maxDateStr);	
				} catch (ParseException e) {
					String summary = "Date Parse Exception Happened";
					String detail = "The invalid maxDate :" + maxDateStr + ". You must set an valid maxDate";
					FacesMessage message = new FacesMessage(summary,detail);
					throw new ValidatorException(message,e);
				}
				
			}
			Calendar maxValue = Calendar.getInstance();
			maxValue.setTime(maxDate);
			int maxYear = maxValue.get(Calendar.YEAR);
			int maxMonth = maxValue.get(Calendar.MONTH);
			// The maximum is also pinned to day 1, so with a maxDate in June 2024, 1 June passes
			// but 2 June fails because its packed value 20240502 exceeds 20240501.
			int maxDay =1;
			
			Calendar realValue = Calendar.getInstance();
			realValue.setTime(dateMonthValue);
			int realYear = realValue.get(Calendar.YEAR);
			int realMonth = realValue.get(Calendar.MONTH);
			int realDay = realValue.get(Calendar.DAY_OF_MONTH);
			int real = realYear*10000+realMonth*100+realDay;
			int max = maxYear*10000+maxMonth*100+maxDay;
			/*
			* The maxDate specified time should greater or equal than the input time 
			*/
			if(real>max){
				String summary = getValidateMaxValueErrorMessage(yearMonthDigitalComponent,maxDate);
				String detail = "The invalid date value";
				FacesMessage message = new FacesMessage(summary,detail);
				throw new ValidatorException(message);				
			}
		}
 
    }
             
    private String getValidateMinValueErrorMessage(HtmlYearMonthComponent yearMonthComponent,Date minValue){
    	String label = yearMonthComponent.getLabel();
    	// The converter is used unchecked; a component without a converter throws
    	// NullPointerException here.
    	String customDate =yearMonthComponent.getConverter().getAsString( FacesContext.getCurrentInstance(), yearMonthComponent, minValue);
    	return MessageFormat.format(JSFHelper
    			.getResource("DatePicker.cannot.less.than.xxx"),
    			label, customDate);	
    }
    
    private String getValidateMaxValueErrorMessage(HtmlYearMonthComponent yearMonthComponent,Date maxValue){
    	String label = yearMonthComponent.getLabel();
    	//get yyyyMM
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(maxValue);
    	int year = calendar.get(Calendar.YEAR);
    	int month = calendar.get(Calendar.MONTH)+1; //month is zero-based, so plus 1
    	// Builds yyyyMM with a zero-padded month, e.g. year 2024, month index 2 gives "202403";
    	// the converter receives this string, not the Date.
    	String maxDateValue = ""+year+((month<10)?("0"+month):month);
    	String customDate =yearMonthComponent.getConverter().getAsString( FacesContext.getCurrentInstance(), yearMonthComponent, maxDateValue );
    	return MessageFormat.format(JSFHelper
    			.getResource("DatePicker.cannot.more.than.xxx"),
    			label, customDate);
    }
    
	/**
	 * get year month validate error message
	 * @param value
	 * @return
	 */
    private String getValidateYearMonthErrorMessage(String value) {
        return JSFHelper.getResource(
                "you.enter.an.invalid.year")
                + " : "
                + "\"" + value + "\"";
    }

}
