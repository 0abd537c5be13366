/*
 * Clears the business date, then checks that a date thirty days ahead is refused with error
 * 10020120005 while today is accepted and shown back on the set page.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.time.LocalDate;

import org.junit.Test;

/** Business date: with none set, only today is taken; a later day is refused. */
public class BusinessDateIT {

    @Test
    public void takesTodayAndRefusesALaterDay() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The empty post's answer is not checked; it runs first so the later posts meet the
        // no-date-set case.
        web.post("/sys/SaveBusiDate.do?current_module_id=611", "busiDate", "");
        assertTrue(web.post("/sys/SaveBusiDate.do", "busiDate", LocalDate.now().plusDays(30).toString())
            .contains("Error 10020120005"));
        WebClient.Response today = web.post("/sys/SaveBusiDate.do", "busiDate", LocalDate.now().toString());
        assertFalse(today.toString(), today.contains("Error"));
        // LocalDate.toString gives the yyyy-MM-dd form the page's value attribute shows.
        assertTrue(web.get("/sys/SetBusiDate.do").contains("value=\"" + LocalDate.now() + "\""));
    }
}
