package com.ralvafen.it.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The profile viewer, the workday calendar and the current user date. */
public class ProfileWorkdayIT {

    @Test
    public void opensTheProfileViewer() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/profile/enter.do?current_module_id=7014").contains("Profile runs"));
        // An empty action class filters nothing, so run 900001 is listed.
        WebClient.Response runs = web.post("/tool/profile/queryMain.do", "actionClass", "");
        assertTrue(runs.toString(), runs.contains("runID=900001"));
        // the threshold is in seconds, as the times shown: the run's action took 0.12 s
        assertTrue(web.post("/tool/profile/queryMain.do", "actionExecuteTime", "0.1").contains("runID=900001"));
        assertFalse(web.post("/tool/profile/queryMain.do", "actionExecuteTime", "0.2").contains("runID=900001"));
        WebClient.Response run = web.get("/tool/profile/queryDetail.do?runID=900001");
        // Detail lines read as Class.method, a colon, then the time in seconds.
        assertTrue(run.toString(), run.contains("AuditQueryDelegate.queryAudit: 0.1 s"));
    }

    @Test
    public void marksADayOff() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response month = web.post("/workday/query.do?current_module_id=7016", "year", "2026", "month", "1");
        assertTrue(month.toString(), month.contains("<td>20260101</td><td>N</td><td>New year</td>"));
        // 2 January 2026 is a Friday: ticking it off makes it a holiday
        WebClient.Response diff = web.post("/workday/diff.do", "hiddenYear", "2026", "hiddenMonth", "1", "days", "1", "days", "2");
        assertTrue(diff.toString(), diff.contains("2026-01-02"));
        // saving replaces the month's special days (March: the seeded New year stays)
        web.post("/workday/modify.do", "hiddenYear", "2026", "hiddenMonth", "3", "especialDay", "2026-03-02",
                "workday", "false", "dateDesc", "Bridge day");
        month = web.post("/workday/query.do", "year", "2026", "month", "3");
        assertTrue(month.toString(), month.contains("<td>20260302</td><td>N</td><td>Bridge day</td>"));
    }

    @Test
    public void answersTheCurrentUserDate() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The answer is the date alone: exactly 14 digits, nothing else around them.
        assertTrue(web.get("/pub/currentUserDate.do").body.trim().matches("\\d{14}"));
    }
}
