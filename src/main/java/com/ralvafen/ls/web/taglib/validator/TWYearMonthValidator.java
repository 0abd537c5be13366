/*
 * Validates a year-month string from an HtmlTWYearMonthComponent by turning it into a
 * first-of-month date and checking that date against the inherited min and max bounds. Values that
 * are null or not a String skip all checks. Short or unparseable values throw a ValidatorException
 * with the invalid-year message before any bound check runs.
 */
package com.ralvafen.ls.web.taglib.validator;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;
import com.ralvafen.foundation.web.taglib.validator.YearMonthValidator;
import com.ralvafen.ls.component.twYearMonth.HtmlTWYearMonthComponent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

public class TWYearMonthValidator extends YearMonthValidator{
	@Override
	public void validate(FacesContext faceContext, UIComponent component,
			Object value) throws ValidatorException {
		if (value != null && value instanceof String) {
			// The cast requires the component to be an HtmlTWYearMonthComponent; any other
			// component type raises ClassCastException.
			HtmlTWYearMonthComponent yearMonthComponent = (HtmlTWYearMonthComponent) component;
			SimpleDateFormat dateFormat = UICDateTimeUtils
					.getDEFAULT_DATE_FORMATER();
			Date dateValue = null;
			// turn "yyyyMM" into "yyyy-MM-01"
			String valueStr = value.toString();
			// A value shorter than 4 characters is rejected. For
			// example, "202403" becomes "2024-03-01".
			if (valueStr.length() < 4) {
				throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						JSFHelper.getResource("you.enter.an.invalid.year"), ""));
			}
			// Everything after the fourth character becomes the month part, so a four-character
			// value such as "2024" becomes "2024--01".
			valueStr = valueStr.substring(0, 4) + "-"+valueStr.substring(4, valueStr.length());
			valueStr = valueStr+"-01";
			try {
				dateValue = dateFormat.parse(valueStr);
			} catch (ParseException e) {
				e.printStackTrace();
				throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						JSFHelper.getResource("you.enter.an.invalid.year"), ""));
			}
			// If parsing failed, the value was rejected before the bound checks.
			validateMinDate(yearMonthComponent, dateValue, dateFormat);
			// The min bound is checked before the max bound, so a value failing both reports the
			// min error.
			validateMaxDate(yearMonthComponent, dateValue, dateFormat);
		}
	}
}
