package com.ralvafen.foundation.app.sys.locale.format.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The org format strings (decimal|grouping|minus|percent|grouping size|min|max fraction) that number and currency formatting read. */
public class NumberFormatTest {

    @Test
    public void aBlankLastFieldKeepsTheDefault() {
        assertEquals("1,234.50", CurrencyFormat.getInstance(".|,|-|%|3|2|").format(1234.5d));
    }
}
