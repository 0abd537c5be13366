/*
 * Currency input component that changes four things in its parent: the default decimal precision
 * comes from the SA setting of SystemParameterManager, the client class is CurrencyField, no
 * client library is named, and the converter id is saConverter.
 */
package com.ralvafen.foundation.web.taglib.sa;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.currency.HtmlCurrencyComponent;

public class HtmlSAComponent extends HtmlCurrencyComponent {

	public static final String SA_COMPONENT = "com.ralvafen.foundation.taglibs.SAComponent";

	private static final String SA_CONVERTER_ID = "saConverter";

	public HtmlSAComponent(){
		super();
	}
	@Override
	public int getDefaultDecimalPrecision() {
		return SystemParameterManager.getInstance().getSaDecimalPrecision();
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
		
		return SA_CONVERTER_ID;
	}
	
}
