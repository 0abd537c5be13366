/*
 * Checks the UI designer's page sections over HTTP after a login in each test. It opens the list
 * of sectionType 3 and asks for a new SmartForm, first without a dataModelId and then with data
 * model 1. A form saved through webform.do is then looked for in that same list.
 */
package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** UI designer: the page-section list and starting a new section. */
public class PageSectionIT {

    @Test
    public void listsSectionsAndRefusesAFormWithoutDataModel() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Both tests read the sectionType=3 list, the type the save below posts, so the new form
        // must appear in this list.
        WebClient.Response list = web.get("/uiconfig/pageSectionList.do?current_module_id=1301&sectionType=3");
        assertEquals(list.toString(), 200, list.status);
        assertTrue(list.toString(), list.contains("Page sections"));
        // a smart form needs a data model: the page says so
        WebClient.Response add = web.get("/uiconfig/pageSection.do?operType=Add&componentType=SmartForm");
        assertTrue(add.toString(), add.contains("Please post or put right parameters!"));
    }

    @Test
    public void createsASmartFormOnTheSeededDataModel() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response form = web.get("/uiconfig/pageSection.do?current_module_id=1301&operType=Add&componentType=SmartForm&dataModelId=1");
        assertTrue(form.toString(), form.contains("name=\"sectionName\""));
        // The save's own response is not checked; the result is read back from the list. The name
        // itForm is fixed, and the check uses contains, so it passes whether one section or
        // several have that name.
        web.post("/uiconfig/webform.do", "subOperType", "saveToExit", "dataModelId", "1", "sectionName", "itForm",
                "sectionTitle", "IT form", "width", "400", "height", "300", "dataSourceId", "1", "sectionType", "3");
        WebClient.Response list = web.get("/uiconfig/pageSectionList.do?sectionType=3");
        assertTrue(list.toString(), list.contains("class=\"sectionName\">itForm<"));
    }
}
