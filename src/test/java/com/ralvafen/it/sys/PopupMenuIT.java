package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The session's menu as one line: every logged-in user gets it, a user with no role too. */
public class PopupMenuIT {

    @Test
    public void givesALoggedInUserTheSessionsMenu() throws Exception {
        WebClient web = new WebClient();
        // The clerk login stands for a user with no role, who must still get the menu.
        web.login("clerk", "clerk");
        WebClient.Response menu = web.get("/sys/menu.getPopupMenu.do");
        assertEquals(menu.toString(), 200, menu.status);
        assertTrue(menu.body, menu.contains("modules=new Array("));
        // The menu must be a single line, so no CRLF may appear in it.
        assertFalse(menu.body, menu.contains("\r\n"));
    }
}
