/*
 * Checks the choose-language page's current language (the text of the element with id current)
 * through one logged-in session. The test switches from 011 to 211, then logs in a second client
 * to confirm that the choice outlived the first session. The finally block posts 011 back so later
 * runs start from 011 again.
 */
package com.ralvafen.it.sys;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Choose language: the chosen language becomes the user's language, in the session and stored. */
public class SetLanguageIT {

    @Test
    public void switchesTheUsersLanguage() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/sys/setlanguage.chooseLanguage.do?current_module_id=708").contains("id=\"current\">011<"));
        try {
            // An empty choice is ignored: the next page still shows 011, so this post changes
            // nothing.
            web.post("/sys/setlanguage.setLanguage.do", "certi_type1", "");
            assertTrue(web.get("/sys/setlanguage.chooseLanguage.do").contains("id=\"current\">011<"));
            web.post("/sys/setlanguage.setLanguage.do", "certi_type1", "211");
            assertTrue(web.get("/sys/setlanguage.chooseLanguage.do").contains("id=\"current\">211<"));
            WebClient again = new WebClient();
            again.login();
            WebClient.Response page = again.get("/sys/setlanguage.chooseLanguage.do?current_module_id=708");
            assertTrue(page.toString(), page.contains("id=\"current\">211<"));
        } finally {
            web.post("/sys/setlanguage.setLanguage.do", "certi_type1", "011");
        }
    }
}
