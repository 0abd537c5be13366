/*
 * Each test logs in as the administrator and creates its own user through newUser, which posts
 * user maintenance's form with password First123 and scrapes the new id from the search result.
 * The helper user builds that form, and its ftcp of Y makes the first login lead to the
 * forced-change form. The tests cover a user's own change, the administrator setting a password,
 * the forced change, the session renewal at that login, and a reset by mail. Most successes are
 * proven by a fresh WebClient logging in and reaching mainMenu.do.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

/**
 * Passwords: the old password is checked, the new one logs in; the administrator sets one; a forced
 * change at login; a reset mailed to the user.
 */
public class PasswordIT {

    /** The fields of user maintenance's form for user {@code name}. */
    private static String[] user(String name, String ftcp, String... more) {
        // The fixed fields come first, so user[1] is always the user name, which newUser reads.
        // Extra pairs are appended at the end, for example the email field in the reset test.
        return ArrayUtils.addAll(new String[] {"userName", name, "realName", "Pat Word", "ftcp", ftcp,
            "userStat", "N", "organId", "1", "deptId", "1", "userType", "2", "defaultLang", "011"}, more);
    }

    /** Creates the user with password First123 in user maintenance (module 601) and answers its id. */
    private static String newUser(WebClient web, String[] user) throws Exception {
        // operType 1002 creates the user; the later posts use 1001 with an existing userId.
        web.post("/sys/UserEdit.do?current_module_id=601", ArrayUtils.addAll(user, "operType", "1002", "pwd", "First123"));
        // The id is the digits after UserMaintenance.do?userId= in the search page. The greedy
        // leading .* takes the last such link, and without a match replaceAll returns the whole
        // body unchanged.
        return web.post("/sys/UserSearch.do", "userName", user[1]).body
            .replaceAll("(?s).*UserMaintenance.do\\?userId=(\\d+).*", "$1");
    }

    @Test
    public void changesAPassword() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String id = newUser(web, user("pwdit", "N"));
        // another user's id in the request opens the current user's own form
        assertTrue(web.get("/sys/ChangePwdEntry.do?userId=" + id).contains("User: admin"));

        // changepwd.type 1023 is the change that checks opwd, so a wrong old password gives error
        // 10500120006 and leaves First123 in place for the next post.
        WebClient.Response wrong = web.post("/sys/ChangePwd.do", "userId", id, "changepwd.type", "1023",
            "opwd", "Wrong123", "npwd", "Second45", "npwd2", "Second45");
        assertTrue(wrong.toString(), wrong.contains("Error 10500120006"));
        WebClient.Response done = web.post("/sys/ChangePwd.do", "userId", id, "changepwd.type", "1023",
            "opwd", "First123", "npwd", "Second45", "npwd2", "Second45");
        assertTrue(done.toString(), done.contains("The password has been changed."));

        // A new client has no session, so reaching mainMenu.do proves that the new password itself
        // works.
        WebClient user = new WebClient();
        assertTrue(user.login("pwdit", "Second45").url.contains("mainMenu.do"));
    }

    @Test
    public void theAdministratorSetsAPassword() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String[] user = user("adminsetit", "N");
        String id = newUser(web, user);
        // the user list's "password" opens the user's form, whose "Save and change password" is the administrator's change
        WebClient.Response list = web.post("/sys/UserSearch.do", "userName", "adminsetit");
        assertTrue(list.toString(), list.contains("<a href=\"/sys/UserMaintenance.do?userId=" + id + "\">password</a>"));
        assertTrue(web.get("/sys/UserMaintenance.do?userId=" + id).contains("formaction=\"/sys/ChangePwdMain.do\""));
        // operType 1001 with the user's fields and id opens the administrator's change form rather
        // than a user's own.
        WebClient.Response form = web.post("/sys/ChangePwdMain.do", ArrayUtils.addAll(user, "operType", "1001", "userId", id));
        assertTrue(form.toString(), form.contains("action=\"/sys/AdminChangePwd.do\""));
        assertFalse(form.toString(), form.contains("name=\"opwd\""));
        // Type 1021 takes only the new password twice, with no old password, and returns to user
        // maintenance.
        WebClient.Response done = web.post("/sys/AdminChangePwd.do", "userId", id, "changepwd.type", "1021",
            "npwd", "Third678", "npwd2", "Third678");
        assertTrue(done.toString(), done.contains("User Maintenance"));
        assertTrue(new WebClient().login("adminsetit", "Third678").url.contains("mainMenu.do"));
    }

    @Test
    public void aForcedChangeLeadsOnToTheMenu() throws Exception {
        WebClient admin = new WebClient();
        admin.login();
        newUser(admin, user("forcedit", "Y"));

        WebClient web = new WebClient();
        // With ftcp Y, logging in with First123 leads to the forced-change form instead of the
        // menu.
        assertTrue(web.login("forcedit", "First123").contains("/sys/EnforceChangePwdMain.do"));
        WebClient.Response form = web.get("/sys/EnforceChangePwdMain.do");
        assertTrue(form.toString(), form.contains("name=\"changepwd.type\" value=\"1023\""));
        // The forced form carries the user's id in a hidden field; this test reads it there
        // because it ignored newUser's answer.
        String id = form.body.replaceAll("(?s).*name=\"userId\" value=\"(\\d+)\".*", "$1");
        // Different npwd and npwd2 are refused, and First123 still works as opwd on the next post.
        WebClient.Response differ = web.post("/sys/ChangePwd.do", "userId", id, "changepwd.type", "1023",
            "opwd", "First123", "npwd", "Second45", "npwd2", "Second54");
        assertTrue(differ.toString(), differ.contains("The two new passwords are not the same"));
        assertTrue(web.post("/sys/ChangePwd.do", "userId", id, "changepwd.type", "1023",
            "opwd", "First123", "npwd", "Second45", "npwd2", "Second45").contains("Log in again"));
        assertTrue(new WebClient().login("forcedit", "Second45").url.contains("mainMenu.do"));
    }

    @Test
    public void aForcedChangeLoginRenewsTheSession() throws Exception {
        WebClient admin = new WebClient();
        admin.login();
        newUser(admin, user("renewit", "Y"));

        WebClient web = new WebClient();
        // Fetching the login page first gives the client a JSESSIONID to compare with after login.
        web.get("/loginPage.do");
        String before = web.cookie("JSESSIONID");
        assertTrue(web.login("renewit", "First123").contains("/sys/EnforceChangePwdMain.do"));
        // The cookie differs after the forced-change login, so that login replaced the session id.
        assertFalse(before, before.equals(web.cookie("JSESSIONID")));
    }

    @Test
    public void aResetPasswordIsMailed() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String[] user = user("resetit", "N", "email", "resetit@localhost");
        String id = newUser(web, user);
        // the notify handler sends the new password from the administrator's address; no mail server runs here
        WebClient.Response mailed = web.post("/sys/ResetPwd.do", ArrayUtils.addAll(user, "operType", "1001", "userId", id));
        // With an address set, the reset reaches the sending step and reports its failure as error
        // 10500110006.
        assertTrue(mailed.toString(), mailed.contains("Error 10500110006: The password mail could not be sent"));
        String[] noMail = user("nomailit", "N");
        String id2 = newUser(web, noMail);
        // A user created without an email field is refused with its own message, not the send
        // error.
        WebClient.Response refused = web.post("/sys/ResetPwd.do", ArrayUtils.addAll(noMail, "operType", "1001", "userId", id2));
        assertTrue(refused.toString(), refused.contains("The user has no mail address to send the password to"));
    }
}
