package com.ralvafen.it.modulefeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Scheduled jobs: add one through the wizard, find it in the list, edit it through its link, then
 * delete it; a date before today is refused.
 */
public class ScheduledJobIT {

    private static final String JOBS = "/sys/scheduleActionMgmt.do?current_module_id=130";
    private static final String DEMO = "com.ralvafen.foundation.module.scheduleplan.demojob.DemoJob";

    @Test
    public void addsEditsAndDeletesAJob() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get(JOBS + "&mode=1").contains("name=\"executeTime\""));
        web.post(JOBS, "mode", "4", "name", "it-job", "executeTime", "2099-01-31",
                "description", "made by the test", "jobClazzName", DEMO);
        WebClient.Response saved = web.post(JOBS, "mode", "9");
        assertEquals(saved.toString(), 200, saved.status);

        WebClient.Response found = web.post(JOBS, "searchName", "it-job");
        assertTrue(found.body, found.contains("made by the test"));
        assertFalse(found.body, web.post(JOBS, "searchName", "no-such-job").contains("made by the test"));

        Matcher link = Pattern.compile("mode=3&amp;jobInstaceId=([0-9a-f-]+)").matcher(found.body);
        assertTrue(found.body, link.find());
        String id = link.group(1);
        assertTrue(web.get(JOBS + "&mode=3&jobInstaceId=" + id).contains("value=\"made by the test\""));
        web.post(JOBS, "mode", "4", "jobInstaceId", id, "name", "it-job", "executeTime", "2099-02-28",
                "description", "edited by the test", "jobClazzName", DEMO);
        web.post(JOBS, "mode", "9");
        WebClient.Response edited = web.post(JOBS, "searchName", "it-job");
        assertTrue(edited.body, edited.contains("edited by the test") && edited.contains("2099-02-28"));

        web.get(JOBS + "&mode=2&jobInstaceId=" + id);
        assertFalse(web.post(JOBS, "searchName", "it-job").contains(id));
    }

    @Test
    public void refusesAnExecutionDateBeforeToday() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get(JOBS + "&mode=1");
        web.post(JOBS, "mode", "4", "name", "it-past-job", "executeTime", "2000-01-01",
                "description", "in the past", "jobClazzName", DEMO);
        WebClient.Response refused = web.post(JOBS, "mode", "9");
        assertTrue(refused.toString(), refused.contains("the select date should be later then today!"));
        assertFalse(web.post(JOBS, "searchName", "it-past-job").contains("in the past"));
    }
}
