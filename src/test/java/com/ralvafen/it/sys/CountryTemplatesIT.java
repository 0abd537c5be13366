package com.ralvafen.it.sys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Country and organisation templates: a template is saved for a region and for an organisation,
 * the search lists it with its updater, and the template tree offers the locale settings pages and
 * the workday calendar (an organisation's by its id). The menu's frame offers the tree only once a
 * template is chosen.
 */
public class CountryTemplatesIT {

    @Test
    public void savesAndFindsCountryAndOrganisationTemplates() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Without an id the frame offers only the data-setting page; the tree appears only once a
        // template is chosen.
        WebClient.Response frame = web.get("/sys/multicountry.frame.do?sAction=mainFrame&type=country&current_module_id=709");
        assertFalse(frame.body, frame.contains("leftTree"));
        assertTrue(frame.body, frame.contains("/sys/multicountry.countryDataSetting.do\""));
        // The region 2 template is saved first because the frame, search and tree below all open
        // it by id 2.
        WebClient.Response saved = web.post("/sys/multicountry.countryDataSetting.do", "sAction", "countrySave", "country", "2");
        assertTrue(saved.toString(), saved.contains("Template saved: country 2"));
        frame = web.get("/sys/multicountry.frame.do?sAction=mainFrame&type=country&id=2");
        assertTrue(frame.body, frame.contains("src=\"/sys/multicountry.frame.do?sAction=frame&amp;type=country&amp;id=2\""));
        WebClient.Response found = web.post("/sys/multicountry.countryDataSetting.do", "sAction", "countrySearch", "country", "2");
        assertTrue(found.toString(), found.contains("<tr><td>2</td>"));
        assertTrue(found.contains("<td>admin</td>"));
        WebClient.Response tree = web.get("/sys/multicountry.frame.do?sAction=frame&type=country&id=2");
        assertTrue(tree.toString(), tree.contains("Country template-United Kingdom"));
        assertTrue(tree.contains("/sys/locale.timezoneSet.do?category=1&id=2"));
        // An empty href would be a settings page with no link, and the loop below would then
        // request it.
        assertFalse(tree.body, tree.contains("href=\"\""));
        // each link opens with the template's id (currency, number, time zone and measurement read with
        // Oracle (+) joins, which stop on H2)
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(tree.body);
        // Every tree link is opened, so a page that cannot parse the template's id fails here.
        // "For input string" is the text of a Java NumberFormatException message.
        while (link.find()) {
            WebClient.Response page = web.get(link.group(1));
            assertFalse(page.toString(), page.contains("For input string"));
        }
        assertTrue(web.get("/sys/locale.languageSet.do?category=1&id=2").contains("Languages (region 2)"));

        // The organisation template is saved and searched by its code HO, while its tree's pages
        // take the numeric id 1.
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
