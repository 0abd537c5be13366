/*
 * Reuses the currency renderer unchanged and only adds a type key constant for premium fields.
 */
package com.ralvafen.foundation.web.taglib.premium;

import com.ralvafen.foundation.web.taglib.currency.HtmlCurrencyRender;

public class HtmlPremiumRender extends HtmlCurrencyRender{
	public static final String PREMIUM_RENDER = "com.ralvafen.foundation.taglibs.PremiumRender";
}
