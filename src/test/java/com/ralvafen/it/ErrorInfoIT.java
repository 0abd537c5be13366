package com.ralvafen.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The error page offers the error report, which is mailed to the administrator's address. */
public class ErrorInfoIT {

    @Test
    public void sendsTheErrorReport() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // a user id that names no user ends in a system error
        WebClient.Response error = web.get("/sys/UserMaintenance.do?current_module_id=601&userId=999999");
        assertTrue(error.toString(), error.contains("action=\"/pub/sendErrorInfo.do\""));
        // the recipient is the administrator's address, shown, not a field to fill in
        assertTrue(error.toString(), error.contains("<td>To</td><td>admin@localhost</td>"));
        assertFalse(error.toString(), error.contains("name=\"mailToAddress\"") || error.contains("name=\"ccAddress\""));
        String trace = error.body.replaceAll("(?s).*name=\"requestTrace\" value=\"([^\"]*)\".*", "$1");
        WebClient.Response sent = web.post("/pub/sendErrorInfo.do",
            "mailSubject", "ErrorHappen", "errorInfo", "the user page failed", "requestTrace", trace);
        // no mail server runs here: the send stops at the connection
        assertTrue(sent.toString(), sent.contains("Sending the email to the following server failed : localhost:25"));
    }
}
