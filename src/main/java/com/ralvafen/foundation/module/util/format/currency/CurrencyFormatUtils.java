/*
 * Spells out a money string by getting the implementation registered for the language from
 * CurrencyFormatFactory and delegating to it.
 */
package com.ralvafen.foundation.module.util.format.currency;

import com.ralvafen.foundation.module.GenericException;

public class CurrencyFormatUtils {

    public static String getCapitalize(String money, String languageId)
            throws GenericException {

        CurrencyFormatInterface currencyFormat = CurrencyFormatFactory
                .getCurrencyFormatImpl(languageId);
        return currencyFormat.getCapitalize(money);
    }

}
