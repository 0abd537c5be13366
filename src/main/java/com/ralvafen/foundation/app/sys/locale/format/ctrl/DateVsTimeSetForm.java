/*
 * Holds the values bound from the date and time format page in eight independent properties. Each
 * is a plain getter and setter with no conversion, trimming or validation, so an empty or
 * malformed pattern is kept exactly as submitted. Its six format properties have the same names as
 * those of DateVsTimeVO, which adds the organisation and region ids.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form bean carrying the date and time formats of one language of a region or an organisation;
 * the patterns are checked by DateVsTimeSetAction, not here.
 */
public class DateVsTimeSetForm extends GenericForm {

	private String langId;
	/**
	 * A boxed Long, so an unset value stays null rather than reading as 0.
	 */
	private Long roLangId;
	/**
	 * Six pattern strings stored verbatim; any of them may be null or empty.
	 */
	private String shortDateFormat;
	private String longDateFormat;
	private String timeFormat;
	private String fullDateFormat;
	private String longYearMonthFormat;
	private String shortYearMonthFormat;

	public String getLangId() {
		return langId;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}

	public Long getRoLangId() {
		return roLangId;
	}

	public void setRoLangId(Long roLangId) {
		this.roLangId = roLangId;
	}

	public String getShortDateFormat() {
		return shortDateFormat;
	}

	public void setShortDateFormat(String shortDateFormat) {
		this.shortDateFormat = shortDateFormat;
	}

	public String getLongDateFormat() {
		return longDateFormat;
	}

	public void setLongDateFormat(String longDateFormat) {
		this.longDateFormat = longDateFormat;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public String getFullDateFormat() {
		return fullDateFormat;
	}

	public void setFullDateFormat(String fullDateFormat) {
		this.fullDateFormat = fullDateFormat;
	}

	public String getLongYearMonthFormat() {
		return longYearMonthFormat;
	}

	public void setLongYearMonthFormat(String longYearMonthFormat) {
		this.longYearMonthFormat = longYearMonthFormat;
	}

	public String getShortYearMonthFormat() {
		return shortYearMonthFormat;
	}

	public void setShortYearMonthFormat(String shortYearMonthFormat) {
		this.shortYearMonthFormat = shortYearMonthFormat;
	}
}
