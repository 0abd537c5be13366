/*
 * Holds string codes for kinds of fields, such as text, dates, numbers, currency, code tables and
 * phone numbers.
 */
package com.ralvafen.facesone;

/**
 * The class has only public static final String constants and no behaviour, so these codes are
 * compared as plain strings, the same type as Description.fieldType.
 */
public class FieldType {
	public final static String TEXT = "TEXT";
	/**
	 * The stored value is the name without its underscore, so "DIGIT_STRING" itself never matches;
	 * the same holds for every other multi-word constant.
	 */
	public final static String DIGIT_STRING = "DIGITSTRING";
	public final static String MOBILE = "MOBILE";
	public final static String DATE = "DATE";
	public final static String DATE_TIME = "DATETIME";
	public final static String EMAIL = "EMAIL";
	public final static String MULTILINE_TEXT = "MULTILINETEXT";
	public final static String NUMBER = "NUMBER";
	public final static String INTEGER = "INTEGER";
	public final static String CURRENCY = "CURRENCY";
	public final static String BOOLEAN_CHECKBOX = "BOOLEANCHECKBOX";
	public final static String CODE_TABLE = "CODETABLE";
	public final static String UNITED_TABLE = "UNITEDTABLE";
	public final static String YEAR_MONTH = "YEARMONTH";
	public final static String PERCENT = "PERCENT";
	public final static String PREMIUM = "PREMIUM";
	public final static String SA = "SA";
	public final static String UNIT_NUMBER = "UNITNUMBER";
	public final static String CREDIT_CARD = "CREDITCARD";
	public final static String FAX = "FAX";
	public final static String PHONE = "PHONE";
	public final static String YEAR = "YEAR";

}
