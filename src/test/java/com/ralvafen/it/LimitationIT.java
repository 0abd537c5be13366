/*
 * Drives the save and list pages for module 101 through WebClient and checks the list page's
 * markup. Each limitation type is shown with the class exist or notExist, and the saved ones are
 * ticked. The test starts and ends with an empty list.
 */
package com.ralvafen.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The limitation types of a module: replace them, list them, clear them. */
public class LimitationIT {

    private static final String LIST = "/foundation/limitation/maintain.do?module_id=101&current_module_id=102";
    private static final String SAVE = "/foundation/limitation/save.do?current_module_id=102";

    @Test
    public void replacesTheLimitationTypesOfAModule() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // An empty limitationList clears whatever types an earlier run left, so the first check
        // starts from nothing.
        web.post(SAVE, "moduleId", "101", "limitationList", "");
        WebClient.Response before = web.get(LIST);
        assertEquals(before.toString(), 200, before.status);
        assertTrue(before.body, before.contains("class=\"notExist\""));
        assertFalse(before.body, before.contains("class=\"exist\""));

        // limitationList is a comma-separated list of type ids; here it holds two.
        WebClient.Response saved = web.post(SAVE, "moduleId", "101", "limitationList", "3,90");
        assertEquals(saved.toString(), 200, saved.status);
        WebClient.Response after = web.get(LIST);
        assertTrue(after.body, after.contains("checked=\"checked\" value=\"3\""));
        assertTrue(after.body, after.contains("checked=\"checked\" value=\"90\""));

        // Clearing again leaves module 101 with no types, as it was before the test.
        web.post(SAVE, "moduleId", "101", "limitationList", "");
        assertFalse(web.get(LIST).contains("class=\"exist\""));
    }
}
