/*
 * Currency input component that changes four things in its parent: the default decimal precision
 * comes from the premium setting of SystemParameterManager, the client class is CurrencyField, no
 * client library is named, and the converter id is premiumConverter.
 */
package com.ralvafen.foundation.web.taglib.premium;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.currency.HtmlCurrencyComponent;

public class HtmlPremiumComponent extends HtmlCurrencyComponent{
	public static final String PREMIUM_COMPONENT = "com.ralvafen.foundation.taglibs.PremiumComponent";
	private static final String PREMIUM_CONVERTER_ID = "premiumConverter";
	@Override
	public int getDefaultDecimalPrecision() {
		return SystemParameterManager.getInstance().getPremiumDecimalPrecision();
	}
	@Override
	public String getClientLibrarySource() {
		return null;
	}
	@Override
	public String getClientComponentClassName() {
		return "CurrencyField";
	}
	@Override
	public String getConverterId() {
		return PREMIUM_CONVERTER_ID;
	}


}
