/*
 * Builds NumberFormat and CurrencyFormat from a pipe-separated org format string and checks their
 * output and the isFormatted match.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The org format strings (decimal|grouping|minus|percent|grouping size|min|max fraction) that number and currency formatting read. */
public class NumberFormatTest {

    @Test
    public void aBlankLastFieldKeepsTheDefault() {
        // Min fraction 2 pads 1234.5 to .50; the blank maximum does not cut it below that.
        assertEquals("1,234.50", CurrencyFormat.getInstance(".|,|-|%|3|2|").format(1234.5d));
        assertEquals("1,234.50", NumberFormat.getInstance(".|,|-|%|3|2|").format(1234.5d));
    }

    @Test
    public void aDotGroupingSeparatorMatchesOnlyADot() {
        // The decimal and grouping marks are swapped here: the decimal is ',' and the grouping is
        // '.'.
        NumberFormat f = NumberFormat.getInstance(",|.|-|%|3|0|2");
        assertTrue(f.isFormatted("1.234,5"));
        // A '.' grouping separator must match only a literal dot, so an 'x' in its place fails.
        assertFalse(f.isFormatted("1x234,5"));
    }
}
