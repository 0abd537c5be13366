/*
 * Wraps the BigDecimal string constructor, so malformed text throws NumberFormatException.
 */
package com.ralvafen.foundation.module.util;

import java.math.BigDecimal;

public class CurrencyUtils {
	public static BigDecimal parse(String value){
		return new BigDecimal(value);
	}
}
