package com.ralvafen.foundation.module.tag.text;

import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.DBeanTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The date-time input: in Minguo style the picker takes the tag's format, split at its hour field; in the default
 * style the client checks end in the format check, with the summer-time gap check only where it is set.
 */
public class DateTimeTagTest {

    @Test
    public void aDateOnlyFormatIsAllDatePart() throws Exception {
        // the tag reads a parameter when it is made
        DBeanTest.openDatabase();
        String style = Env.DATE_INPUT_STYLE;
        Env.DATE_INPUT_STYLE = "minguo";
        try {
            DateTimeTag tag = new DateTimeTag() {
                {
                    addAttribute("name", "visitDay");
                    addAttribute("format", "yyyy/MM/dd");
                }
            };
            String html = tag.getInOrOutHtml();
            assertTrue(html, html.contains("timeFormat : \"\",\nhiddenFormat : \"yyyy/MM/dd\""));
        } finally {
            Env.DATE_INPUT_STYLE = style;
            DBeanTest.closeDatabase();
        }
    }

    @Test
    public void theChecksNeedNoSummerTimeSetting() throws Exception {
        // CHECK_DST_GAP is not in env.properties
        DBeanTest.openDatabase();
        try {
            DateTimeTag tag = new DateTimeTag();
            tag.processValidateFunction(new MockHttpServletRequest());
            assertTrue(tag.getValidateFunction(), tag.getValidateFunction().endsWith("&&setDateTimeFormat()"));
        } finally {
            DBeanTest.closeDatabase();
        }
    }
}
