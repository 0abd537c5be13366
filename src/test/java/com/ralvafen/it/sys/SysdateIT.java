/*
 * Reads the date shown on the set-sysdate page, tries to save an empty date and then a fixed date,
 * and checks what the page shows after each. The finally block saves the date read at the start,
 * so the organisation's clock is left as found, and the last assertion checks that restore. The
 * helper current pulls the date text out of a page.
 */
package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Test clock: the date set for the user's organisation is stored as a day offset and read back. */
public class SysdateIT {

    @Test
    public void storesTheDateOffsetAndReadsItBack() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String today = current(web.get("/sys/sysdate.setSysdate.do?current_module_id=702"));
        try {
            // a date that cannot be saved is reported, not answered as saved
            WebClient.Response empty = web.post("/sys/sysdate.saveSysdate.do", "conSysdate", "");
            assertFalse(empty.toString(), empty.contains("<span id=\"current\">"));
            // The refused empty date left the stored value as it was.
            assertEquals(today, current(web.get("/sys/sysdate.setSysdate.do")));
            assertEquals("2031-03-07", current(web.post("/sys/sysdate.saveSysdate.do", "conSysdate", "2031-03-07")));
            assertEquals("2031-03-07", current(web.get("/sys/sysdate.setSysdate.do")));
            WebClient.Response values = web.get("/tool/paraadmin/showParaValueList.do?current_module_id=7020&paraId=1001000002");
            assertTrue(values.toString(), values.contains("paraId=1001000002"));
        } finally {
            web.post("/sys/sysdate.saveSysdate.do?current_module_id=702", "conSysdate", today);
        }
        assertEquals(today, current(web.get("/sys/sysdate.setSysdate.do")));
    }

    private static String current(WebClient.Response page) {
        assertTrue(page.toString(), page.contains("<span id=\"current\">"));
        // The (?s) pattern matches across lines and replaces the whole body with the first group,
        // for example …<span id="current">2031-03-07</span>… gives 2031-03-07. Because the leading
        // .* is greedy, the last such span wins if there are several. The assertion before it
        // matters: without a span, replaceAll would return the whole body unchanged.
        return page.body.replaceAll("(?s).*<span id=\"current\">([^<]*)</span>.*", "$1");
    }
}
