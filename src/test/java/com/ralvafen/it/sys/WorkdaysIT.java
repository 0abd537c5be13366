/*
 * Two independent tests, each with its own logged-in WebClient. One posts a month query for region
 * 1 and checks that the calendar page echoes the year and shows its especial-days block. The other
 * follows the template tree's link to organisation 1's workday page, posts November 2026's days
 * off, then saves the especial days through modifyWorkdays and reads them back with queryWorkdays.
 * The refused save and the accepted save share the month array, so they differ only in their
 * dateDesc values.
 */
package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

/**
 * The workday calendar: query a month from the menu's page, and edit an organisation's month from
 * the template tree (days off, then a description each).
 */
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

    @Test
    public void editsTheWorkdaysOfAnOrganisationFromTheTemplateTree() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The template tree for organisation HO links to the workday page of organisation id 1,
        // category 2, which the rest of the test uses.
        assertTrue(web.get("/sys/multicountry.frame.do?current_module_id=709&sAction=frame&type=organ&id=HO")
            .contains("/sys/locale.enterWorkdays.do?category=2&id=1\""));
        WebClient.Response page = web.get("/sys/locale.enterWorkdays.do?category=2&id=1");
        assertTrue(page.body, page.contains("name=\"orgId\" value=\"1\""));

        // November 2026: the weekends are days off, and so is Thursday the 26th
        page = web.post("/sys/locale.diffWorkdays.do", "category", "2", "orgId", "1", "hiddenYear", "2026",
            "hiddenMonth", "11", "days", "1", "days", "7", "days", "8", "days", "14", "days", "15", "days", "21",
            "days", "22", "days", "26", "days", "28", "days", "29");
        assertTrue(page.body, page.contains("name=\"especialDay\" value=\"2026-11-26\""));

        // Holds two especialDay rows, each followed by its workday flag: the 26th off, the 27th
        // working.
        String[] month = {"category", "2", "orgId", "1", "hiddenYear", "2026", "hiddenMonth", "11",
            "especialDay", "2026-11-26", "workday", "false", "especialDay", "2026-11-27", "workday", "true"};
        page = web.post("/sys/locale.modifyWorkdays.do", ArrayUtils.addAll(month, "dateDesc", "Thanksgiving"));
        // Only one dateDesc is posted for two rows, and that count mismatch is refused as
        // parameters error.
        assertTrue(page.body, page.contains("parameters error"));
        // refused back on the days page, with the month and the rows as posted
        assertTrue(page.body, page.contains("name=\"hiddenMonth\" value=\"11\"") && page.contains("name=\"orgId\" value=\"1\""));
        assertTrue(page.body, page.contains("name=\"especialDay\" value=\"2026-11-27\""));
        assertTrue(page.body, page.contains("<input name=\"dateDesc\" value=\"Thanksgiving\"/>"));
        // A fresh query afterwards shows that the refused save stored nothing for the 26th.
        page = web.post("/sys/locale.queryWorkdays.do", "category", "2", "orgId", "1", "year", "2026", "month", "11");
        assertFalse(page.body, page.contains("20261126"));

        // With one dateDesc per especialDay, in row order, the save goes through and the answer
        // lists each row as date, workday flag and description.
        page = web.post("/sys/locale.modifyWorkdays.do", ArrayUtils.addAll(month,
            "dateDesc", "Thanksgiving", "dateDesc", "Office open"));
        assertTrue(page.body, page.contains("<td>20261126</td><td>false</td><td>Thanksgiving</td>"));
        // A separate query reads the 27th back as a workday with its own description, so the rows
        // were stored and not just echoed.
        page = web.post("/sys/locale.queryWorkdays.do", "category", "2", "orgId", "1", "year", "2026", "month", "11");
        assertTrue(page.body, page.contains("<td>20261127</td><td>true</td><td>Office open</td>"));
    }
}
