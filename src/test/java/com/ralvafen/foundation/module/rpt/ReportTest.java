package com.ralvafen.foundation.module.rpt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The text replacement of the HTML reports (this package's and pub.rpt's): every occurrence of the
 * whole string, none collapsed or dropped.
 */
public class ReportTest {

    @Test
    public void replacesEachOccurrenceOfTheString() {
        Report report = new ReportHtml(null);
        assertEquals("&nbsp;a&nbsp;&nbsp;b&nbsp;", report.replaceStr(" a  b ", " ", "&nbsp;"));
        assertEquals("x y{z", report.replaceStr("x{{}}y{z", "{{}}", " "));
    }

    @Test
    public void pubReportsReplaceEachOccurrenceToo() {
        String replaced = new com.ralvafen.pub.rpt.ReportHtml(null) {
            String spaces() {
                return replaceStr(" a  b ", " ", "&nbsp;") + "|" + replaceStr("x{{}}y{z", "{{}}", " ");
            }
        }.spaces();
        assertEquals("&nbsp;a&nbsp;&nbsp;b&nbsp;|x y{z", replaced);
    }
}
