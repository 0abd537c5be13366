/*
 * Sets locale data for region 2 through the language and date-format pages, reached by category 1
 * and id 2. Languages are added by code, but the default is chosen by the row id each added row
 * gets. The test therefore scrapes those ids from the page and posts them back. The date formats
 * then tie to the Chinese row by that row id.
 */
package com.ralvafen.it.sys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Per-region locale settings reached from the country template tree: a language is added to a
 * region and made its default, and a date and time format is saved for it; both read back.
 */
public class LocaleSettingsIT {

    @Test
    public void savesRegionLanguagesAndDateFormatsAndReadsThemBack() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.get("/sys/multicountry.frame.do?current_module_id=709&sAction=frame&type=country&id=2");
        assertTrue(tree.toString(), tree.contains("/sys/locale.languageSet.do?category=1&id=2"));

        // An add with an empty languageId goes first; nothing is asserted about it, and the adds
        // after it must still work.
        web.post("/sys/locale.languageSet.do", "category", "1", "id", "2", "actionType", "add", "languageId", "");
        web.post("/sys/locale.languageSet.do", "category", "1", "id", "2", "actionType", "add", "languageId", "211");
        WebClient.Response langs = web.post("/sys/locale.languageSet.do",
            "category", "1", "id", "2", "actionType", "add", "languageId", "011");
        // Each language row shows its row id, the language code and a Y or N default flag; (?s)
        // lets the pattern span the whole body's lines.
        assertTrue(langs.toString(), langs.body.matches("(?s).*<td>\\d+</td><td>211</td><td>[YN]</td>.*"));
        // Replacing the whole body with the group keeps only the row id: a body holding
        // <td>17</td><td>011</td><td>N</td> gives "17". If no row matches, the whole body comes
        // back unchanged.
        String chinese = langs.body.replaceAll("(?s).*<td>(\\d+)</td><td>011</td><td>[YN]</td>.*", "$1");
        String english = langs.body.replaceAll("(?s).*<td>(\\d+)</td><td>211</td><td>[YN]</td>.*", "$1");

        // defaultSave takes a row id, not a language code; setting Chinese as default turns
        // English to N, so one row holds Y.
        langs = web.post("/sys/locale.languageSet.do",
            "category", "1", "id", "2", "actionType", "defaultSave", "roLangId", chinese);
        assertTrue(langs.toString(), langs.contains("<td>" + chinese + "</td><td>011</td><td>Y</td>"));
        assertTrue(langs.contains("<td>" + english + "</td><td>211</td><td>N</td>"));
        // Setting English back moves the Y to its row.
        langs = web.post("/sys/locale.languageSet.do",
            "category", "1", "id", "2", "actionType", "defaultSave", "roLangId", english);
        assertTrue(langs.toString(), langs.contains("<td>" + english + "</td><td>211</td><td>Y</td>"));

        // with no row chosen the page posts no roLangIdSelected; a bad pattern is refused with its message
        WebClient.Response formats = web.get("/sys/locale.dateVsTimeSet.do?category=1&id=2");
        assertFalse(formats.body, formats.contains("name=\"roLangIdSelected\""));
        // The pattern "qq" is refused, and the message names the short date field.
        formats = web.post("/sys/locale.dateVsTimeSet.do", "category", "1", "id", "2", "actionType", "add",
            "langId", "011", "roLangId", chinese, "shortDateFormat", "qq");
        assertTrue(formats.body, formats.contains("A date or time pattern is not valid(Short date format:"));
        // Quoted letters such as 'Y' are literal text, so all six patterns are accepted; they
        // attach to the Chinese row through langId 011 and roLangId.
        formats = web.post("/sys/locale.dateVsTimeSet.do", "category", "1", "id", "2",
            "actionType", "add", "langId", "011", "roLangId", chinese, "shortDateFormat", "yyyy-MM-dd",
            "longDateFormat", "yyyy'Y'MM'M'dd'D'", "timeFormat", "HH:mm:ss", "fullDateFormat", "yyyy-MM-dd HH:mm:ss",
            "longYearMonthFormat", "yyyy'Y'MM'M'", "shortYearMonthFormat", "yyyy-MM");
        formats = web.get("/sys/locale.dateVsTimeSet.do?category=1&id=2");
        assertTrue(formats.toString(), formats.contains("<td>011</td><td>yyyy-MM-dd</td>"));
        assertTrue(formats.contains("<td>HH:mm:ss</td>"));
    }
}
