/*
 * Extends the foundation CurrencyFormat and adds a static pass-through to CurrencyFormatUtils that
 * capitalizes a money string for a given language.
 */
package com.ralvafen.pub.util.format;

import com.ralvafen.foundation.module.util.format.currency.CurrencyFormatUtils;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

public class CurrencyFormat extends
     com.ralvafen.foundation.module.util.format.CurrencyFormat
{
    public static String getCapitalize(String money,String languageId)
            throws GenericException {
        String result = null;
        try {
			result = CurrencyFormatUtils.getCapitalize(money,languageId);
		} catch (com.ralvafen.foundation.module.GenericException e) {
			// The foundation exception is converted into this layer's GenericException, so callers
			// only ever handle one checked type.
			throw ExceptionFactory.parse(e);
		}
        return result;
    }
}
