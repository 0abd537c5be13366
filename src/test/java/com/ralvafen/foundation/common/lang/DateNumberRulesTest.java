/*
 * Checks DateUtils, NumberUtils, BizRounder and BooleanUtils on edge cases. These include strict
 * date parsing, one-based months, leap days, ages, amounts between dates, weekends, rounding of
 * binary doubles and text that is null, blank or not a number.
 */
package com.ralvafen.foundation.common.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Date and number rules the workday, age, rounding and conversion code relies on.
 */
public class DateNumberRulesTest {

    /**
     * Parses a yyyy-MM-dd text into a Date at midnight, for the expected values below.
     */
    private static Date d(String s) {
        return DateUtils.toDate(s, "yyyy-MM-dd");
    }

    @Test
    public void toDateIsStrict() {
        // Blank text gives null rather than an exception.
        assertNull(DateUtils.toDate(" ", "yyyy-MM-dd"));
        assertEquals(2, DateUtils.getMonth(d("2024-02-29")));
        try {
            // 2024 is a leap year, yet 30 February must still be rejected rather than rolled over
            // into March.
            DateUtils.toDate("2024-02-30", "yyyy-MM-dd");
            fail("Feb 30 accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The whole text has to match the pattern; a trailing 'x' is not ignored.
            DateUtils.toDate("2024-02-01x", "yyyy-MM-dd");
            fail("trailing text accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void monthsCountFromOne() {
        // Month 3 here means March, so the month is not zero-based as it is in Calendar.
        Date march = DateUtils.toDate(2024, 3, 1, 10, 0, 0);
        assertEquals(3, DateUtils.getMonth(march));
        assertEquals("2024-03-01 10:00", DateUtils.date2String(march, "yyyy-MM-dd HH:mm"));
        // truncateDay drops the 10:00 so the result equals a plain date, and one day before 1
        // March 2024 is 29 February.
        assertEquals(d("2024-02-29"), DateUtils.addDay(DateUtils.truncateDay(march), -1));
        // 2025 has no 29 February, so adding a year lands on the 28th.
        assertEquals(d("2025-02-28"), DateUtils.addYear(d("2024-02-29"), 1));
    }

    @Test
    public void ages() {
        // One day before the birthday the age is still 23, and on the birthday it turns 24.
        assertEquals(23, DateUtils.getAge(d("2000-06-15"), d("2024-06-14")));
        assertEquals(24, DateUtils.getAge(d("2000-06-15"), d("2024-06-15")));
        // Half a year after the 24th birthday is 2024-12-15, so the 14th still gives 24 and the
        // 16th gives 25.
        assertEquals(24, DateUtils.getAgeNearest(d("2000-06-15"), d("2024-12-14")));
        assertEquals(25, DateUtils.getAgeNearest(d("2000-06-15"), d("2024-12-16")));
    }

    @Test
    public void amountsBetweenDates() {
        // Jan 15 to Mar 15 is exactly 2 months, and reversing the dates at 401 gives -2.
        assertEquals(2.0, DateUtils.getMonthAmount(d("2024-01-15"), d("2024-03-15")), 1e-9);
        // March has 31 days, so 1 March to 1 April counts 31.
        assertEquals(31.0, DateUtils.getDayAmount(d("2024-03-01"), d("2024-04-01")), 1e-9);
        assertEquals(-2.0, DateUtils.getMonthAmount(d("2024-03-15"), d("2024-01-15")), 1e-9);
    }

    @Test
    public void weekendsAndMonthEnds() {
        // These take Calendar day-of-week constants, and 409 and 410 take a date text and a Date.
        assertTrue(DateUtils.isWeekend(Calendar.SATURDAY));
        assertTrue(DateUtils.isWeekend(Calendar.SUNDAY));
        assertFalse(DateUtils.isWeekend(Calendar.MONDAY));
        // 2024-06-15 is a Saturday, and 2024-06-14 at 410 is a Friday.
        assertTrue(DateUtils.isWeekend("2024-06-15"));
        assertFalse(DateUtils.isWeekend(d("2024-06-14")));
        assertTrue(DateUtils.isMaxDayOfMonth(d("2024-02-29")));
        // February 2024 has 29 days, which is why the 29th counts as month end at 411.
        assertEquals(29, DateUtils.getMaxDayOfMonth(d("2024-02-01")));
    }

    @Test
    public void roundingIsHalfUpOnTheDecimalValue() {
        // The double 2.345 is stored slightly below 2.345, yet it must round to 2.35, so rounding
        // has to work on the decimal value.
        assertEquals(2.35, NumberUtils.round(2.345, 2), 0);
        assertEquals(2.34, NumberUtils.truncate(2.349, 2), 0);
        // Half up works on the magnitude: -1.25 goes to -1.3, away from zero.
        assertEquals(new BigDecimal("-1.3"), NumberUtils.round(new BigDecimal("-1.25"), 1));
        // A premium rounds to two places, so 10.005 becomes 10.01.
        assertEquals(new BigDecimal("10.01"), BizRounder.roundPrem(new BigDecimal("10.005")));
        // Any remainder raises the last kept digit: 1.21 goes up to 1.3.
        assertEquals(1.3, NumberUtils.roundUp(1.21, 1), 0);
        // 0.004 rounds to 0.00 and counts as zero, while 0.005 rounds to 0.01 and does not.
        assertTrue(NumberUtils.isZero(0.004, 2));
        assertFalse(NumberUtils.isZero(0.005, 2));
    }

    @Test
    public void conversionsOfText() {
        assertNull(NumberUtils.createInteger(" "));
        // Surrounding blanks are trimmed before parsing.
        assertEquals(Long.valueOf(42), NumberUtils.createLong(" 42 "));
        // The to-conversions give 0 for text that is not a number and for null, where the
        // create-conversions give null for blanks.
        assertEquals(0, NumberUtils.toInteger("abc"));
        assertEquals(0L, NumberUtils.toLong(null));
        assertEquals("Y", BooleanUtils.toStringYN(true));
        // The cast picks the Boolean overload, whose null input gives null rather than "N".
        assertNull(BooleanUtils.toStringYN((Boolean) null));
    }
}
