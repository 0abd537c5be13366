/*
 * CSS class names appended to the year and month text fields.
 */
package com.ralvafen.foundation.web.taglib.yearmonth;

public interface YearMonthStyleClass {

	String YEAR_CLASS = "ef-yearmonth-year-input";
	String MONTH_CLASS = "ef-yearmonth-month-input";
}
