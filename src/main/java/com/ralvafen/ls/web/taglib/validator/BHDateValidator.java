/*
 * Supplies the max or min date bound for inherited DateValidator checks, turning a Buddhist Era
 * bound into a Gregorian one when the component is an HtmlBHDateComponent. validate only delegates
 * to DateValidator; getExtMaxMinDate is the override that rewrites the bound's year.
 */
package com.ralvafen.ls.web.taglib.validator;

import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.foundation.web.taglib.validator.DateValidator;
import com.ralvafen.ls.component.bhdate.HtmlBHDateComponent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

public class BHDateValidator extends DateValidator{
	
	@Override
	public void validate(FacesContext facesContext, UIComponent component,
			Object value) throws ValidatorException {
		super.validate(facesContext, component, value);
	}

	@Override
	public String getExtMaxMinDate(DateComponent htmlDateComponent,
			SimpleDateFormat dateFormat, String type) {
		String dateStr = null;
		// Only the exact string "max" selects the max bound; any other type, including null, reads
		// the min bound.
		if("max".equals(type)){
			dateStr = htmlDateComponent.getMaxDate();
		}else{
			dateStr = htmlDateComponent.getMinDate();
		}
		// A null or blank bound is returned as it is, so there is nothing to convert.
		if(!StringUtils.isNotBlank(dateStr)) return dateStr;
		if(htmlDateComponent instanceof HtmlBHDateComponent){
			Date maxDate= new Date();
			try {
				// If parsing fails, the stack trace is printed and maxDate keeps the current time
				// set above.
				maxDate = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// convert the Buddhist Era year to the Gregorian year
			Calendar value = Calendar.getInstance();
			value.setTime(maxDate);
			// For example, a bound of 2567-03-15 becomes 2024-03-15.
			int year = value.get(Calendar.YEAR)-543;
			int month = value.get(Calendar.MONTH);
			int day = value.get(Calendar.DATE);
			Calendar date = new GregorianCalendar(year, month, day);
			// The same format is reused, so the caller gets the bound back in its original pattern
			// with only the year changed.
			return dateFormat.format(date.getTime());
		}
		return dateStr;
	}
}
