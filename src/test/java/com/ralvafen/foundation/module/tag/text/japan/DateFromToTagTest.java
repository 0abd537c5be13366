/*
 * Renders the calendar data of the Japanese period tag and the single date tag and checks which
 * era each date is shown in. Both tags read a database parameter when they are constructed. The
 * database is therefore opened before they are built and closed in finally.
 */
package com.ralvafen.foundation.module.tag.text.japan;

import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.module.db.DBeanTest;

import org.junit.Test;

/** The calendar input of the Japanese date tags names the era of the date: Reiwa from 2019-05-01. */
public class DateFromToTagTest {

    @Test
    public void datesFromMay2019AreReiwa() throws Exception {
        // the tags read a parameter when they are made
        DBeanTest.openDatabase();
        try {
            DateFromToTag period = new DateFromToTag() {
                {
                    addAttribute("format", "yyyy-MM-dd");
                    addAttribute("fromDateValue", "2019-04-30");
                    addAttribute("toDateValue", "2026-12-31");
                }
            };
            // Both ends of the period are rendered and concatenated, so every expected entry can
            // be searched for in one string.
            String html = period.renderCalendar("fromDateValue", "fromDate", "1", "toDate", "2")
                + period.renderCalendar("toDateValue", "toDate", "2", "fromDate", "1");
            // The last day before Reiwa is still Heisei and is shown as its year 31.
            assertTrue(html, html.contains("{ear:'2', inDate:'2019年04月30日', outDate:'平成31年04月30日'}"));
            // A later date counts years from Reiwa's first year, with the year padded to two
            // digits.
            assertTrue(html, html.contains("{ear:'6', inDate:'2026年12月31日', outDate:'令和08年12月31日'}"));

            String single = new DateTag() {
                {
                    addAttribute("format", "yyyy-MM-dd");
                    addAttribute("value", "2019-05-01");
                }
            }.renderCalendar();
            // The first day of Reiwa is already year 01, so the era changes exactly on that day.
            assertTrue(single, single.contains("{ear:'6', inDate:'2019年05月01日', outDate:'令和01年05月01日'}"));
        } finally {
            DBeanTest.closeDatabase();
        }
    }
}
