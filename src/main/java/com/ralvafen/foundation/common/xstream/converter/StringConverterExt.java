package com.ralvafen.foundation.common.xstream.converter;

import com.thoughtworks.xstream.converters.basic.AbstractBasicConverter;

/**
 * 
 * Class StringConverterExt <br>
 * Writes string-like values wrapped in double quotes.
 */

public class StringConverterExt extends AbstractBasicConverter {

	/**
	 * 
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 * @param type
	 * @return
	 */
	public boolean canConvert(Class type) {
		// Accepts String, StringBuffer, and boolean and byte in both primitive and wrapper form.
		// Any other type is left to other registered converters.
		if (type.equals(java.lang.String.class) || type.equals(boolean.class)
				|| type.equals(Boolean.class) || type.equals(byte.class)
				|| type.equals(Byte.class) || type.equals(StringBuffer.class)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @see com.thoughtworks.xstream.converters.basic.AbstractBasicConverter#toString(java.lang.Object)
	 * @param obejct
	 * @return
	 */
	protected String toString(Object obejct) {
		// Null and the empty string are both written as an empty value with no quotes, so they
		// cannot be told apart in the output.
		if (obejct == null || obejct.equals("")) {
			return "";
		}

		// Any other value is written via its toString inside double quotes. For example,
		// Boolean.TRUE becomes "true" with the quotes and byte 7 becomes "7". Embedded quotes are
		// not escaped.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\"").append(obejct.toString()).append("\"");
		return stringBuffer.toString();
	}

	/**
	 * 
	 * @see com.thoughtworks.xstream.converters.basic.AbstractBasicConverter#fromString(java.lang.String)
	 * @param str
	 * @return
	 */
	protected Object fromString(String str) {
		return null;
	}

}
