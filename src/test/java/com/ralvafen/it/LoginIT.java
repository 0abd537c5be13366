/*
 * Each test opens its own WebClient, so cookies and the session never carry over from one test to
 * another. Logging in posts the form named on the login page. The tests then check the URL the
 * redirects ended on and the text of the page. Without a session, the main menu sends the browser
 * back to the login page, and a user lacking a module is answered with status 403.
 */
package com.ralvafen.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Login, main menu, logout and the access check, as a browser does them. */
public class LoginIT {

    @Test
    public void rightPasswordReachesTheMainMenu() throws Exception {
        WebClient web = new WebClient();
        WebClient.Response r = web.login();
        assertEquals(r.toString(), 200, r.status);
        // r.url is the address after all redirects, so it shows where the login sent the browser.
        assertTrue(r.url, r.url.contains("/mainMenu.do"));
        assertTrue(r.body, r.contains("Main menu"));
        assertTrue(r.body, r.contains("user_module=new Array("));

        WebClient.Response menu = web.get("/sysMenu.do");
        assertTrue(menu.body, menu.contains("items:["));
        // An empty JSON object would mean a menu with no entries for the user.
        assertFalse(menu.body, "{}".equals(menu.body.trim()));
    }

    @Test
    public void wrongPasswordGetsTheErrorAndNoSession() throws Exception {
        WebClient web = new WebClient();
        WebClient.Response r = web.login("tester", "not-the-password");
        assertTrue(r.body, r.contains("Login failed: The user name or password is wrong"));
        // The page must show the message itself, with no text beginning with ERR_.
        assertFalse(r.body, r.contains("ERR_"));
        assertFalse(r.url, r.url.contains("/mainMenu.do"));

        // The failed login left no session, so the main menu redirects to the login page with its
        // password field.
        WebClient.Response menu = web.get("/mainMenu.do");
        assertTrue(menu.url, menu.url.contains("/loginPage.do"));
        assertTrue(menu.body, menu.contains("userPassword"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        WebClient web = new WebClient();
        assertTrue(web.login().url.contains("/mainMenu.do"));
        web.logout();
        WebClient.Response menu = web.get("/mainMenu.do");
        assertTrue(menu.url, menu.url.contains("/loginPage.do"));
    }

    @Test
    public void aUserWithoutTheModuleIsDenied() throws Exception {
        WebClient web = new WebClient();
        // clerk does log in, but has no access to module 101, so the plugin list is refused.
        assertTrue(web.login("clerk", "clerk").url.contains("/mainMenu.do"));
        WebClient.Response r = web.get("/foundation/plugin/listAllPlugins.do?current_module_id=101");
        assertEquals(r.toString(), 403, r.status);
        assertTrue(r.body, r.contains("Access denied"));
    }
}
