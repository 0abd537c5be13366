/*
 * Checks the string and number conversions in Tools.
 */
package com.ralvafen.pub.query.disp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The conversions the policy and customer inquiry builds its SQL and cells with. */
public class ToolsTest {

    @Test
    public void quotesAreDoubledForSqlLiterals() {
        assertEquals("O''Brien", Tools.filterOracleSqlString("O'Brien"));
        // A null input gives an empty string rather than null.
        assertEquals("", Tools.filterOracleSqlString(null));
    }

    @Test
    public void numbersBecomePlainAndCurrencyText() {
        // Whole numbers lose the decimal point, currency text gets grouping and two decimals, and
        // parsing trims the surrounding spaces.
        assertEquals("12.5", Tools.doubleToStr(12.50));
        assertEquals("10", Tools.doubleToStr(10.0));
        assertEquals("1,234.50", Tools.toDecimalCurrency(1234.5));
        assertEquals(3, Tools.toInteger(" 3 "));
        assertEquals(42L, Tools.toLong("42"));
    }
}
