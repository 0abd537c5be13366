/*
 * Gives each kind of business amount its own rounding entry point, and every one calls
 * NumberUtils.round with DIGITS, so the one constant sets the precision for all kinds.
 */
package com.ralvafen.foundation.common.lang;

import java.math.BigDecimal;

/**
 * Business rounding rules: premium, interest, tax and currency amounts are all rounded half up to
 * two decimals.
 */
public class BizRounder {

    private static final int DIGITS = 2;

    private BizRounder() {
    }

    public static double roundPrem(double value) {
        // The double form rounds the value's decimal text, so 2.675 gives 2.68 rather than the
        // 2.67 its binary value would give.
        return NumberUtils.round(value, DIGITS);
    }

    public static BigDecimal roundPrem(BigDecimal value) {
        // A null BigDecimal gives null.
        return NumberUtils.round(value, DIGITS);
    }

    public static double roundInterest(double value) {
        return NumberUtils.round(value, DIGITS);
    }

    public static BigDecimal roundInterest(BigDecimal value) {
        return NumberUtils.round(value, DIGITS);
    }

    public static double roundTax(double value) {
        return NumberUtils.round(value, DIGITS);
    }

    public static BigDecimal roundTax(BigDecimal value) {
        return NumberUtils.round(value, DIGITS);
    }

    public static double roundCurrency(double value) {
        return NumberUtils.round(value, DIGITS);
    }

    public static BigDecimal roundCurrency(BigDecimal value) {
        return NumberUtils.round(value, DIGITS);
    }
}
