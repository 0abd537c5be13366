package com.ralvafen.foundation.web.taglib;

/**
 * Fallback SystemParameters whose getters all return fixed literals, so it holds no state and
 * every instance behaves the same. Six getters return null and getSearchInputTemplatePath returns
 * an empty string, so callers must treat those settings as absent.
 */
public class DefaultSystemParameters implements SystemParameters {

	public boolean isClientSideValidation() {
		return true;
	}

	public boolean isPrototypeMode() {
		return false;
	}

	public boolean isCodeTableCodeToUppercase() {
		return false;
	}

	public String getCodeTableDescStyle() {
		return "DESC";
	}

	public boolean isCodeTableShowBlankOption() {
		return true;
	}

	public int getCurrencyDecimalPrecision() {
		return 2;
	}

	public String getCurrencyGroupPattern() {
		// Groups whole digits in threes; plain numbers use the same pattern, and both use a
		// precision of 2 and "." as the decimal separator.
		return "###,###,###,###";
	}

	public boolean isCurrencyRound() {
		return true;
	}

	public String getCurrencySymbol() {
		return null;
	}

	public String getDateFormatter() {
		// Day, month and four-digit year, separated by hyphens.
		return "dd-MM-yyyy";
	}

	public boolean isDisableHelpText() {
		return false;
	}

	public boolean isDisplayFullMonth() {
		return true;
	}

	public boolean isLabelSeparator() {
		return false;
	}

	public String getMsgTarget() {
		return "popup";
	}

	public int getNumberDecimalPrecision() {
		return 2;
	}

	public String getNumberGroupPattern() {
		return "###,###,###,###";
	}

	public boolean isNumberRound() {
		return true;
	}

	public int getPremiumDecimalPrecision() {
		return 2;
	}

	public int getSaDecimalPrecision() {
		return 2;
	}

	public boolean isShowDateFormatter() {
		return true;
	}

	public String getTipTarget() {
		return "icon";
	}

	public String getValueOfBlankOption() {
		// The blank option of a code table carries "-1" as its value.
		return "-1";
	}

	public boolean isCodeTableShowBlankOptionAsBlank() {
		return false;
	}

	public String getNumberDecimalSeparator() {
		return ".";
	}

	public String getCurrencyDecimalSeparator() {
		return ".";
	}

	public String getPopupStyle() {
		return "window";
	}

	public String getDefaultSkin() {
		return null;
	}

	public String getProductionJavascript() {
		return null;
	}

	public boolean isDataIntegrityCheckEnabled() {

		return false;
	}

	public String getSpecialCharacters() {
		// Ten characters: < > " ' % ; & , | and }.
		return "<>\"\'%;&,|}";
	}

	public String getNullValueCheckMode() {
		return "one-by-one";

	}

	public boolean isEnableOutputTextTip() {
		return true;
	}

	public boolean isDevelopMode() {
		return false;
	}

	public String getSearchInputTemplatePath() {
		return "";
	}

	public boolean isReplacedByJquery() {
		return false;
	}

	public String getSystemCrashJSHander() {
		return null;
	}

	public String getAjaxTimeOut() {
		return null;
	}

	public String getPhonePattern() {
		return null;
	}

}
