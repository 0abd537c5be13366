/*
 * Defines integer codes, a separator and cache region names shared by the formatter classes.
 * Format type codes 2 to 7 select a pattern in DateTimeFormat, INTEGER_FORMAT becomes the value
 * type string "11" of IntegerFormat, and PARAM_SEPARATOR splits currency definitions into fields.
 * CurrencyFormat and DateTimeFormat keep their instances and lookup maps in the
 * _CACHE_LOCALE_FORMAT region, told apart by key prefixes.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

/**
 * Formatting constant
 */
public class FormatConstant {
        /**
         * Category codes form a separate numbering from the format type codes below, and their
         * values overlap, so a code only has meaning together with the parameter it is passed to.
         */
        public static final int TYPE_NUMBER = 1;
	
	public static final int TYPE_DATE_TIME = 2;
	
	public static final int TYPE_CURRENCY = 3;
	
	public static final int TYPE_MEASUREMENT = 4;
	
	public static final int TYPE_TIMEZONE = 5;
	

	
	/**
	 * NUMERIC_FORMAT
	 */
	public static final int NUMERIC_FORMAT = 1;

	/**
	 * SHORT_DATE_FORMAT
	 */
	public static final int SHORT_DATE_FORMAT = 2;

	/**
	 * LONG_DATE_FORMAT
	 */
	public static final int LONG_DATE_FORMAT = 3;

	/**
	 * TIME_FORMAT
	 */
	public static final int TIME_FORMAT = 4;

	
	/**
	 * FULL_DATE_FORMAT
	 */
	public static final int FULL_DATE_FORMAT = 5;

	/**
	 * LONG_YEAR_MONTH_FORMAT
	 */
	public static final int LONG_YEAR_MONTH_FORMAT = 6;

	/**
	 * SHORT_YEAR_MONTH_FORMAT
	 */
	public static final int SHORT_YEAR_MONTH_FORMAT = 7;

	/**
	 * GENERIC_CURRENCY_FORMAT
	 */
	public static final int GENERIC_CURRENCY_FORMAT = 8;

	/**
	 * MEASUREMENT_FORMAT
	 */
	public static final int MEASUREMENT_FORMAT = 9;

	/**
	 * GMT_FORMAT
	 */
	public static final int GMT_FORMAT = 10;

	/**
	 * INTEGER_FORMAT
	 */
	public static final int INTEGER_FORMAT = 11;

	/**
	 * GENERIC_PERCENT_FORMAT
	 */
	public static final int GENERIC_PERCENT_FORMAT = 12;

	/**
	 * PARAM_SEPARATOR
	 */
	public static final String PARAM_SEPARATOR = "|";

	/**
	 * _CACHE_LOCALE_FORMAT
	 */
	public static final String _CACHE_LOCALE_FORMAT = "com.ralvafen.foundation.app.sys.locale";

	/**
	 * _CACHE_ORG_DEFAULT_LANG
	 */
	public static final String _CACHE_ORG_DEFAULT_LANG = "com.ralvafen.foundation.app.sys.locale.default_lang";
	

	
}
