package com.ralvafen.foundation.web.taglib.validator;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Performs basic validations.</p>
 * 
 */
public class GenericValidator{

	/**
	 * Checks if the field matches regular expression.
	 * @param value The value validation is being performed on.
	 * @param regexp The regular expression.
	 * @return true if the value or the expression is blank, or the value matches.
	 */
	public static boolean checkByRegexp(String value, String regexp) {
		// Blank values pass here, so callers enforce required input separately.
		if ( StringUtils.isBlank(value) ) {
			return true;
		}

		if(StringUtils.isBlank(regexp)){
			return true;
		}

		// The pattern is compiled on every call, and matches() requires the whole value to fit,
		// not just a part.
		Pattern p = Pattern.compile(regexp);
		return p.matcher(value).matches();
	}
}
