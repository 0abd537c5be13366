/*
 * Supplies the max or min date bound for inherited DateValidator checks, turning a ROC-year bound
 * into a Gregorian one when the component is an HtmlTWDateComponent. validate only delegates to
 * DateValidator; getExtMaxMinDate is the override that rewrites the bound's year.
 */
package com.ralvafen.ls.web.taglib.validator;

import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.foundation.web.taglib.validator.DateValidator;
import com.ralvafen.ls.component.twdate.HtmlTWDateComponent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

public class TWDateValidator extends DateValidator{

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
		// A null or blank bound is returned unchanged.
		if(!StringUtils.isNotBlank(dateStr)) return dateStr;
		if(htmlDateComponent instanceof HtmlTWDateComponent){
			Date maxDate= new Date();
			try {
				// On a parse failure the stack trace is printed and maxDate keeps the current time
				// set above.
				maxDate = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// convert the ROC (Minguo) year to the Gregorian year
			Calendar value = Calendar.getInstance();
			value.setTime(maxDate);
			// For example, ROC year 113 becomes 2024.
			int year = value.get(Calendar.YEAR)+1911;
			int month = value.get(Calendar.MONTH);
			int day = value.get(Calendar.DATE);
			Calendar date = new GregorianCalendar(year, month, day);
			// The original format is reused, so only the year differs from the input bound.
			return dateFormat.format(date.getTime());
		}
		return dateStr;
	}
}
