package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The workday calendar of a region: query a month from the menu's page. */
public class WorkdaysIT {

    @Test
    public void queriesTheEspecialDaysOfARegion() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.post("/sys/locale.queryWorkdays.do?current_module_id=701",
            "category", "1", "regionId", "1", "year", "2026", "month", "12");
        assertEquals(page.toString(), 200, page.status);
        assertTrue(page.body, page.contains("Workday calendar"));
        assertTrue(page.body, page.contains("value=\"2026\""));
        assertTrue(page.body, page.contains("id=\"especial\""));
    }
}
