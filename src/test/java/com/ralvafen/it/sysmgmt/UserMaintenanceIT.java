/*
 * Drives the user maintenance screens over HTTP as a logged-in client and checks the returned HTML
 * by substring. The first test is one chain whose steps depend on each other: a refused create, a
 * valid create whose id is scraped from the search page, an edit through that id, then eleven more
 * creates that make one search span two pages. The second test logs in as another account and
 * expects the screen to answer 403. Users are created under fixed names and are not removed here,
 * so the counts assume those names were free beforehand.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/** User maintenance: search (page by page), create (password rules checked), edit. */
public class UserMaintenanceIT {

    /**
     * Name, value pairs of the create form without userName and pwd, which each use appends with
     * ArrayUtils.addAll; the array must keep an even length.
     */
    private static final String[] NEW_USER = {"operType", "1002", "userId", "", "realName", "Ann Example",
        "ftcp", "N", "userStat", "N", "organId", "1", "deptId", "1", "email", "ann@example.com",
        "userType", "2", "defaultLang", "011"};

    @Test
    public void searchesCreatesAndEditsAUser() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The module id goes only on the client's first request; the later requests of the same
        // client leave it out.
        assertTrue(web.post("/sys/UserSearch.do?current_module_id=601", "userName", "admin").contains("<td>Administrator</td>"));
        // the real name matches whatever its letter case
        assertTrue(web.post("/sys/UserSearch.do", "realName", "administrator").contains("<td>Administrator</td>"));

        // a password without a digit breaks the password rules: nothing is created
        WebClient.Response bad = web.post("/sys/UserEdit.do", ArrayUtils.addAll(NEW_USER, "userName", "annit", "pwd", "abcdefgh"));
        // Passing the response's toString as the message makes a failed assertion show what the
        // server sent.
        assertTrue(bad.toString(), bad.contains("Error 10500120005"));
        // Searching the name proves the refused create stored no row, not just that an error was
        // shown.
        assertTrue(web.post("/sys/UserSearch.do", "userName", "annit").contains("Total: 0"));

        // The create's response is not checked; the search below is what proves it succeeded.
        web.post("/sys/UserEdit.do", ArrayUtils.addAll(NEW_USER, "userName", "annit", "pwd", "Secret12"));
        WebClient.Response found = web.post("/sys/UserSearch.do", "userName", "annit");
        assertTrue(found.toString(), found.contains("<td>Ann Example</td>"));
        // With (?s) the greedy leading .* spans lines and stops at the last userId link, so the
        // body reduces to that id; with no match the whole body comes back unchanged and the next
        // request fails.
        String id = found.body.replaceAll("(?s).*UserMaintenance.do\\?userId=(\\d+).*", "$1");

        WebClient.Response page = web.get("/sys/UserMaintenance.do?userId=" + id);
        // The edit form carries operType 1001, against the 1002 of the create requests.
        assertTrue(page.toString(), page.contains("name=\"operType\" value=\"1001\""));
        assertTrue(page.toString(), page.contains("<option value=\"N\" selected>N</option>"));
        // The edit sends no pwd and no email, only the fields listed here.
        web.post("/sys/UserEdit.do", "operType", "1001", "userId", id, "userName", "annit", "realName", "Ann B Example",
            "ftcp", "N", "userStat", "N", "organId", "1", "deptId", "1", "userType", "2", "defaultLang", "011");
        WebClient.Response edited = web.post("/sys/UserSearch.do", "userName", "annit");
        assertTrue(edited.toString(), edited.contains("<td>Ann B Example</td>"));
        // The old name being gone shows the edit changed the row rather than adding one.
        assertFalse(edited.contains("<td>Ann Example</td>"));

        // the list offers its page number and keeps the search: of eleven users, page 2 shows the eleventh
        for (int i = 10; i <= 20; i++) {
            // i runs from 10 to 20 inclusive, giving eleven users annpage10 to annpage20, all
            // matched by the term annpage.
            web.post("/sys/UserEdit.do", ArrayUtils.addAll(NEW_USER, "userName", "annpage" + i, "pwd", "Secret12"));
        }
        assertTrue(web.post("/sys/UserSearch.do", "userName", "annpage").contains("name=\"pageNo\" value=\"1\""));
        WebClient.Response second = web.post("/sys/UserSearch.do", "userName", "annpage", "pageNo", "2");
        assertTrue(second.toString(), second.contains("Total: 11") && second.contains("name=\"userName\" value=\"annpage\""));
        // split yields one piece more than there are matches, so 2 means exactly one user row on
        // page 2: eleven users, ten on page 1.
        assertEquals(second.toString(), 2, second.body.split("<td>annpage").length);
    }

    @Test
    public void aUserWithoutTheModuleIsRefused() throws Exception {
        WebClient web = new WebClient();
        // This account must lack the user maintenance module for the 403 below.
        web.login("clerk", "clerk");
        WebClient.Response refused = web.get("/sys/UserMaintenanceMain.do?current_module_id=601");
        assertEquals(refused.toString(), 403, refused.status);
        assertTrue(refused.body, refused.contains("Access denied") && refused.contains("You have no right to this page."));
    }
}
