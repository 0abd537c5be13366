/*
 * Number component restricted to whole numbers: decimals and grouping are always off. It has its
 * own converter and validator ids, reuses the client NumberField class, and returns null as its
 * library source.
 */
package com.ralvafen.foundation.web.taglib.integer;

import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;

public class HtmlIntegerComponent extends HtmlNumberComponent {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.integer.integerComponent";

	public static final String CONVERTER_ID = "integerConverter";

	public static final String VALIDATOR_ID = "integerValidator";

	public boolean isAllowDecimals() {
		return false;
	}

	public boolean isEnableGrouping() {
		return false;
	}

	public String getClientLibrarySource() {
		return null;
	}

	public String getClientComponentClassName() {
		return "NumberField";
	}

	public String getConverterId() {
		return CONVERTER_ID;
	}

	public String getValidatorId() {
		return VALIDATOR_ID;
	}

}
