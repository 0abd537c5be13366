/*
 * Defines a digit-string input component on top of the digit input base. It names the client-side
 * field class and supplies the converter and validator ids. It also adds the minimum and maximum
 * lengths to the client configuration map built by the base class.
 */
package com.ralvafen.foundation.web.taglib.digitstring;

import com.ralvafen.foundation.web.taglib.base.EBaoUIDigitInputBase;

import java.util.Map;

public class HtmlDigitStringComponent extends EBaoUIDigitInputBase {

	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.DigitStringComponent";

	public static final String VALIDATOR_ID = "digitStringValidator";

	public static final String CONVERTER_ID = "digitStringConverter";

	@Override
  public String getClientLibrarySource() {
		return null;
	}

	@Override
  public String getClientComponentClassName() {
		return "DigitStringField";
	}

	@Override
  protected Map<String, Object> makeClientConfig() {
		// The base map is extended in place, so its existing entries are kept and only minLength
		// and maxLength are added or replaced; both are stored exactly as the getters return them,
		// strings or null.
		Map<String, Object> config = super.makeClientConfig();
		String minLength = getMinLength();
		String maxLength = getMaxLength();
		config.put("minLength", minLength);
		config.put("maxLength", maxLength);

		return config;
	}

	@Override
  public String getConverterId() {
		return CONVERTER_ID;
	}

	@Override
  public String getValidatorId() {
		return VALIDATOR_ID;
	}
}
