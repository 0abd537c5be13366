package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Password change: the old password is checked, the new one logs in. */
public class PasswordIT {

    @Test
    public void changesAPassword() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.post("/sys/UserEdit.do", "operType", "1002", "userName", "pwdit", "realName", "Pat Word", "pwd", "First123",
            "ftcp", "N", "userStat", "N", "organId", "1", "deptId", "1", "userType", "2", "defaultLang", "011");
        String id = web.post("/sys/UserSearch.do", "userName", "pwdit").body
            .replaceAll("(?s).*UserMaintenance.do\\?userId=(\\d+).*", "$1");
        assertTrue(web.get("/sys/ChangePwdEntry.do?userId=" + id).contains("User: pwdit"));

        WebClient.Response wrong = web.post("/sys/ChangePwd.do", "userId", id, "changepwd.type", "1023",
            "opwd", "Wrong123", "npwd", "Second45", "npwd2", "Second45");
        assertTrue(wrong.toString(), wrong.contains("Error 10500120006"));
        WebClient.Response done = web.post("/sys/ChangePwd.do", "userId", id, "changepwd.type", "1023",
            "opwd", "First123", "npwd", "Second45", "npwd2", "Second45");
        assertTrue(done.toString(), done.contains("The password has been changed."));

        WebClient user = new WebClient();
        assertTrue(user.login("pwdit", "Second45").url.contains("mainMenu.do"));
    }
}
