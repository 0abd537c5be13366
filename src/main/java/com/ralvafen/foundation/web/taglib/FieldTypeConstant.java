package com.ralvafen.foundation.web.taglib;

/**
 * Names of field types. Each value is the constant's own name in capitals, so a type read as text
 * matches its constant with equals.
 */
public interface FieldTypeConstant {

	/**
	 * FieldType
	 */
	public static final String AGENT_CODE = "AGENT_CODE";
	public static final String APPLY_CODE = "APPLY_CODE";
	public static final String BANK_ACCOUNT = "BANK_ACCOUNT";
	public static final String BANK_CODE = "BANK_CODE";
	public static final String CASE_CODE = "CASE_CODE";
	public static final String CHANGE_CODE = "CHANGE_CODE";
	public static final String CREDIT_CARD = "CREDIT_CARD";
	/**
	 * CURRENCY, PREMIUM, SA and NUMBER share their names with the decimal-precision settings in
	 * DefaultSystemParameters.
	 */
	public static final String CURRENCY = "CURRENCY";
	public static final String EMAIL = "EMAIL";
	public static final String FAX = "FAX";
	public static final String MOBILE = "MOBILE";
	public static final String NUMBER = "NUMBER";
	public static final String PERCENT = "PERCENT";
	public static final String PHONE = "PHONE";
	public static final String POLICY_NUMBER = "POLICY_NUMBER";
	public static final String PREMIUM = "PREMIUM";
	public static final String SA = "SA";
	public static final String UNIT_NUMBER = "UNIT_NUMBER";
	public static final String YEAR_MONTH = "YEAR_MONTH";
	public static final String YEAR = "YEAR";
	public static final String CHECK_BOX = "CHECK_BOX";
	public static final String CERTI_CODE = "CERTI_CODE"; // Certificate Code
	public static final String CODE_TABLE = "CODE_TABLE";
	/**
	 * From here on the modifiers are written as final static; the order makes no difference.
	 */
	public final static String DATE = "DATE";
	public final static String DATE_TIME = "DATE_TIME";
	public final static String MULTILINE_TEXT = "MULTILINE_TEXT";
	public final static String ORGANIZATION = "ORGANIZATION";
	public final static String TEXT = "TEXT";
	public final static String UNITED_TABLE = "UNITED_TABLE";
	
	/**
	 * INTEGER is a separate type from NUMBER and PERCENT.
	 */
	public final static String INTEGER = "INTEGER";

}
