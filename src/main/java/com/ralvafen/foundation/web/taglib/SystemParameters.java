/*
 * Defines the read-only set of UI configuration values: validation, code tables, number, currency
 * and date formatting, skins, scripts and client messaging. SystemParameterManager holds one
 * implementation and exposes its values, sometimes under different names.
 */
package com.ralvafen.foundation.web.taglib;

public interface SystemParameters {
	public boolean isClientSideValidation();

	/**
	 * Note the spelling: this is Uppercase, while the manager's getter is
	 * isCodeTableCodeToUpperCase.
	 */
	public boolean isCodeTableCodeToUppercase();

	public String getCodeTableDescStyle();

	public boolean isCodeTableShowBlankOption();
	
	public boolean isCodeTableShowBlankOptionAsBlank();

	public int getCurrencyDecimalPrecision();

	public String getCurrencyDecimalSeparator();

	public String getCurrencyGroupPattern();

	public boolean isCurrencyRound();

	public String getCurrencySymbol();

	public String getDateFormatter();

	public boolean isDisableHelpText();

	public boolean isDisplayFullMonth();

	public boolean isLabelSeparator();

	public String getMsgTarget();

	public int getNumberDecimalPrecision();

	public String getNumberDecimalSeparator();

	public String getNumberGroupPattern();

	public boolean isNumberRound();

	public int getPremiumDecimalPrecision();

	public int getSaDecimalPrecision();

	public boolean isShowDateFormatter();

	public String getTipTarget();

	public String getValueOfBlankOption();

	public String getDefaultSkin();

	public boolean isPrototypeMode();

	public boolean isDevelopMode();

	/**
	 * Returns a single comma-separated string; SystemParameterManager splits it into a list of
	 * script names.
	 */
	public String getProductionJavascript();

	public String getPopupStyle();

	public boolean isDataIntegrityCheckEnabled();

	public String getSpecialCharacters();

	public String getNullValueCheckMode();

	public boolean isEnableOutputTextTip();

	public String getSearchInputTemplatePath();
	
	public boolean isReplacedByJquery();
	
	public String getSystemCrashJSHander();
	
	public String getAjaxTimeOut();
	public String getPhonePattern();
}
