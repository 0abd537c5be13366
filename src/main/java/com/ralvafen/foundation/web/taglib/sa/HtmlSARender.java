/*
 * Reuses the currency renderer unchanged and only adds a type key constant for SA fields.
 */
package com.ralvafen.foundation.web.taglib.sa;

import com.ralvafen.foundation.web.taglib.currency.HtmlCurrencyRender;

public class HtmlSARender extends HtmlCurrencyRender {

	public static final String SA_RENDER = "com.ralvafen.foundation.taglibs.SARender";

	
}
