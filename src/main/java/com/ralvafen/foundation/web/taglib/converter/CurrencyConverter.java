/*
 * Number converter whose rounding mode follows the system currency-rounding parameter; all other
 * conversion is inherited from NumberConverter.
 */
package com.ralvafen.foundation.web.taglib.converter;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;

import java.math.RoundingMode;


public class CurrencyConverter extends NumberConverter {
    public CurrencyConverter() {
        super();
    }

    /**
     * The parameter is read on each call. HALF_UP rounds 2.345 to 2.35 at two decimals.
     * UNNECESSARY makes any rounding that would drop digits throw ArithmeticException instead.
     */
    @Override
    protected RoundingMode getRoundingMode() {

        RoundingMode currencyRoundingMode = null;
        boolean currencyRound = SystemParameterManager.getInstance().isCurrencyRound();

        if(currencyRound){
            currencyRoundingMode = RoundingMode.HALF_UP;
        }
        else{
            currencyRoundingMode = RoundingMode.UNNECESSARY;
        }
        return currencyRoundingMode;
    }
}
