package com.ralvafen.foundation.module.tag.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Java date patterns become the calendar widget's ifFormat patterns, longest token first. */
public class CalendarUtilsTest {

    @Test
    public void translatesDateAndTimeTokens() {
        assertEquals("%d/%m/%Y", CalendarUtils.getPattern("dd/MM/yyyy"));
        assertEquals("%Y-%m-%d %H:%M:%S", CalendarUtils.getPattern("yyyy-MM-dd HH:mm:ss"));
        assertEquals("%b %y %I:%M %p", CalendarUtils.getPattern("MMM yy hh:mm a"));
        // A null pattern gives null.
        assertNull(CalendarUtils.getPattern(null));
    }
}
