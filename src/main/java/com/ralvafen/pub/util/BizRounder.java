/*
 * Forwards premium, interest, tax and currency rounding to the foundation BizRounder. Each kind
 * has a double form and a BigDecimal form, and each returns the type it receives. The rounding
 * rules are not here, so scale and mode come from the delegate.
 */
package com.ralvafen.pub.util;

import java.math.BigDecimal;

public class BizRounder {
    /**
     * Private constructor: the class only holds static methods and cannot be instantiated.
     */
    private BizRounder() {
    }
    /**
     * Rounds prem amount
     */
    static public double roundPrem(double value) {
        // An int or long argument such as roundPrem(5) widens to double and takes this overload,
        // not the BigDecimal one.
        return com.ralvafen.foundation.common.lang.BizRounder.roundPrem(value);
    }

    static public BigDecimal roundPrem(BigDecimal value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundPrem(value);
    }

    /**
     * Rounds interest
     */
    static public double roundInterest(double value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundInterest(value);
    }

    static public BigDecimal roundInterest(BigDecimal value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundInterest(value);
    }

    /**
     * Rounds tax
     */
    static public double roundTax(double value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundTax(value);
    }

    static public BigDecimal roundTax(BigDecimal value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundTax(value);
    }

    /**
     * Rounds amount
     */
    public static double roundCurrency(double value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundCurrency(value);
    }

    public static BigDecimal roundCurrency(BigDecimal value) {
        return com.ralvafen.foundation.common.lang.BizRounder.roundCurrency(value);
    }

}
