/*
 * Checks a property's default value against the business type named at construction, returning an
 * error message or null. isValid looks the type up by name through BizTypeLoader on each call.
 * Currency and numeric types go to validNumber and string types to validString. Every other type,
 * and a null or empty value, passes.
 */
package com.ralvafen.pub.ems.web;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * validate property's default value 
 * 
 */
public class PropertyDefaultValueValidator {
	private String bizTypeName;

	public PropertyDefaultValueValidator(String bizTypeName) {
		this.bizTypeName = bizTypeName;
	}

	public String isValid(Object value) {
		String defaultValue = (String) value;
		if (defaultValue == null || defaultValue.length() == 0)
			return null;
		// The type is fetched on each call, not once in the constructor.
		BizType bizType = BizTypeLoader.getLoadedBizType(bizTypeName);
		if (bizType.getBasicDatatype() == BizType.CURRENCY
				|| bizType.getBasicDatatype() == BizType.NUMERIC) {
			return validNumber(defaultValue, bizType);
		} else if (bizType.getBasicDatatype() == BizType.STRING) {
			return validString(defaultValue, bizType);
		}
		return null;
	}

	/**
	 * With scale above zero the fraction is dropped, then the integer part must have fewer than
	 * precision minus scale digits: precision 5, scale 2 gives a limit of 1000, so "999.99" passes
	 * and "1000" is too large. Parse failures return the invalid message.
	 */
	private String validNumber(String value, BizType bizType) {
		try {
			BigInteger number = null;
			if (bizType.getScale() > 0)
				number = new BigDecimal(value).toBigInteger();
			else
				number = new BigInteger(value);
			if (number.abs().compareTo(
					BigInteger.valueOf(10).pow(
							bizType.getPrecisicion() - bizType.getScale())) < 0)
				return null;
			return "The default value is too large";
		} catch (Exception ex) {
			return "The default value is invalid";
		}
	}

	private String validString(String value, BizType bizType) {
		// Counts characters against precision, so precision 10 allows up to 10 characters.
		if (value.length() > bizType.getPrecisicion())
			return "The default value is too length";
		return null;
	}
}
