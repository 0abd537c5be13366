package com.ralvafen.it.sys;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Country and organisation templates: a template is saved for a region and for an organisation,
 * the search lists it with its updater, and the template tree offers the locale settings pages and
 * the workday calendar (an organisation's by its id).
 */
public class CountryTemplatesIT {

    @Test
    public void savesAndFindsCountryAndOrganisationTemplates() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response saved = web.post("/sys/multicountry.countryDataSetting.do?current_module_id=709", "sAction", "countrySave", "country", "2");
        assertTrue(saved.toString(), saved.contains("Template saved: country 2"));
        WebClient.Response found = web.post("/sys/multicountry.countryDataSetting.do", "sAction", "countrySearch", "country", "2");
        assertTrue(found.toString(), found.contains("<tr><td>2</td>"));
        assertTrue(found.contains("<td>admin</td>"));
        WebClient.Response tree = web.get("/sys/multicountry.frame.do?sAction=frame&type=country&id=2");
        assertTrue(tree.toString(), tree.contains("Country template-United Kingdom"));
        assertTrue(tree.contains("/sys/locale.timezoneSet.do?category=1&id=2"));

        saved = web.post("/sys/multicountry.organDataSetting.do", "sAction", "organSave", "organ", "HO");
        assertTrue(saved.toString(), saved.contains("Template saved: organ HO"));
        found = web.post("/sys/multicountry.organDataSetting.do", "sAction", "organSearch", "organ", "HO");
        assertTrue(found.toString(), found.contains("<tr><td>HO</td>"));
        tree = web.get("/sys/multicountry.frame.do?sAction=frame&type=organ&id=HO");
        assertTrue(tree.toString(), tree.contains("Organisation template-Head Office"));
        // the organisation tree's pages take the organisation's id (HO is organisation 1)
        assertTrue(tree.body, tree.contains("/sys/locale.languageSet.do?category=2&id=1\""));
        assertTrue(tree.body, tree.contains("/sys/locale.enterWorkdays.do?category=2&id=1\""));
        WebClient.Response page = web.get("/sys/locale.languageSet.do?category=2&id=1");
        assertTrue(page.toString(), page.contains("Languages (organisation 1)"));
        page = web.get("/sys/locale.dateVsTimeSet.do?category=2&id=1");
        assertTrue(page.toString(), page.contains("Date and time format (organisation 1)"));
    }
}
