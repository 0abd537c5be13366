/*
 * Gives application code one point of access to UI configuration values. Nearly every getter
 * passes straight through to a SystemParameters instance supplied by setParameters. getInstance
 * fetches the shared manager as the bean named systemParameterManager from BeanHelper.
 * setParameters must run before any delegating getter. getTextOfBlankOption is the one getter that
 * reads a resource text instead of the parameters.
 */
package com.ralvafen.foundation.web.taglib;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SystemParameterManager {
	/**
	 * Stays null until setParameters is called, and every delegating getter dereferences it.
	 */
	private SystemParameters parameters = null;

	public void setParameters(SystemParameters parameters) {
		this.parameters = parameters;
	}

	public boolean isCodeTableShowBlankOptionAsBlank() {
		return parameters.isCodeTableShowBlankOptionAsBlank();
	}

	/**
	 * Looks the bean up again on each call. If that bean is not a SystemParameterManager, the cast
	 * throws ClassCastException.
	 */
	public static SystemParameterManager getInstance() {
		return (SystemParameterManager) BeanHelper
				.getBean("systemParameterManager");
	}

	public String getDateFormatter() {
		return parameters.getDateFormatter();
	}

	public boolean isShowDateFormatter() {
		return parameters.isShowDateFormatter();
	}
	
	public boolean isEnableOutputTextTip() {
		return parameters.isEnableOutputTextTip();
	}

	public boolean isDisplayFullMonth() {
		return parameters.isDisplayFullMonth();
	}

	public String getCurrencySymbol() {
		return parameters.getCurrencySymbol();
	}

	public String getCurrencyDigitGrouping() {
		// The "digit grouping" value exposed here is the parameters' group pattern;
		// getNumberDigitGrouping maps the same way.
		return parameters.getCurrencyGroupPattern();
	}

	public String getCurrencyDecimalSeparator() {
		return parameters.getCurrencyDecimalSeparator();
	}

	public int getCurrencyDecimalPrecision() {
		return parameters.getCurrencyDecimalPrecision();
	}

	public boolean isCurrencyRound() {
		return parameters.isCurrencyRound();
	}

	public String getNumberDigitGrouping() {
		return parameters.getNumberGroupPattern();
	}

	public String getNumberDecimalSeparator() {
		return parameters.getNumberDecimalSeparator();
	}

	public int getNumberDecimalPrecision() {
		return parameters.getNumberDecimalPrecision();
	}

	public boolean isNumberRound() {
		return parameters.isNumberRound();
	}

	public String getCodeTableDescStyle() {
		return parameters.getCodeTableDescStyle();
	}

	public boolean isCodeTableCodeToUpperCase() {
		return parameters.isCodeTableCodeToUppercase();
	}

	public boolean isCodeTableShowBlankOption() {
		return parameters.isCodeTableShowBlankOption();
	}

	public String getTextOfBlankOption() {
		// Comes from the resource key please.select rather than from SystemParameters, unlike
		// getValueOfBlankOption.
		return JSFHelper.getResource("please.select");
	}

	public String getValueOfBlankOption() {
		return parameters.getValueOfBlankOption();
	}

	public int getPremiumDecimalPrecision() {
		return parameters.getPremiumDecimalPrecision();
	}

	public int getSaDecimalPrecision() {
		return parameters.getSaDecimalPrecision();
	}

	public boolean isClientSideValidation() {
		return parameters.isClientSideValidation();
	}

	public boolean isDisableHelpText() {
		return parameters.isDisableHelpText();
	}

	public String getTipTarget() {
		return parameters.getTipTarget();
	}

	public String getMsgTarget() {
		return parameters.getMsgTarget();
	}

	public boolean isLabelSeparator() {
		return parameters.isLabelSeparator();
	}

	public String getDefaultSkin() {
		return parameters.getDefaultSkin();
	}

	public String getPopupStyle() {
		return parameters.getPopupStyle();
	}

	/**
	 * Splits a comma-separated value without trimming, so "a.js, b.js" gives ["a.js", " b.js"]. A
	 * null or blank value gives an empty ArrayList. A non-blank value gives a fixed-size list from
	 * Arrays.asList, which cannot be added to or removed from.
	 */
	public List<String> getProductionJavascript() {
		String js = parameters.getProductionJavascript();
		List<String> jsFiles = new ArrayList<String>();
		if(StringUtils.isNotBlank(js)) {
			jsFiles = Arrays.asList(js.split(","));
		}
		return jsFiles;
	}

	public String getSearchInputTemplatePath() {
		return parameters.getSearchInputTemplatePath();
	}

	public boolean isDevelopMode() {
		return parameters.isDevelopMode();
	}

	public boolean isDataIntegrityCheckEnabled() {
		return parameters.isDataIntegrityCheckEnabled();
	}

	public char[] getSpecialCharactersArray() {
		// Needs getSpecialCharacters to return a non-null string, because toCharArray is called on
		// it directly.
		return getSpecialCharacters().toCharArray();
	}

	public String getSpecialCharacters() {
		return parameters.getSpecialCharacters();
	}

	public String getNullValueCheckMode() {
		return parameters.getNullValueCheckMode();
	}

	public boolean isReplacedByJquery() {
		return parameters.isReplacedByJquery();
	}

	public String getSystemCrashJSHander() {
		return parameters.getSystemCrashJSHander();
	}

	public String getAjaxTimeOut() {
		return parameters.getAjaxTimeOut();
	}
}
