/*
 * Exercises the scheduled job page, which picks its step by the mode parameter. In these calls, 1
 * opens the form, 4 posts the fields, 9 saves, 3 opens a stored job and 2 deletes. One test adds,
 * finds, edits and deletes a job, reading its id from the list's links. Two more tests check
 * refusals: an execution date in the past, and deleting a finished job.
 */
package com.ralvafen.it.modulefeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Scheduled jobs: add one through the wizard, find it in the list, edit it through its link (posting
 * what the page sends), then delete it; a date before today and deleting a finished job are refused
 * with the code's message.
 */
public class ScheduledJobIT {

    private static final String JOBS = "/sys/scheduleActionMgmt.do?current_module_id=130";
    private static final String DEMO = "com.ralvafen.foundation.module.scheduleplan.demojob.DemoJob";

    @Test
    public void addsEditsAndDeletesAJob() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The form must be opened first; the mode=4 post that follows fills it, and only the
        // mode=9 post stores the job.
        assertTrue(web.get(JOBS + "&mode=1").contains("name=\"executeTime\""));
        web.post(JOBS, "mode", "4", "name", "it-job", "executeTime", "2099-01-31",
                "description", "made by the test", "jobClazzName", DEMO);
        WebClient.Response saved = web.post(JOBS, "mode", "9");
        assertEquals(saved.toString(), 200, saved.status);

        WebClient.Response found = web.post(JOBS, "searchName", "it-job");
        assertTrue(found.body, found.contains("made by the test"));
        // A search for a name that does not exist must not return the job, so the search really
        // filters.
        assertFalse(found.body, web.post(JOBS, "searchName", "no-such-job").contains("made by the test"));

        // The list's edit link, HTML-escaped (&amp;), carries the job id in hex digits and dashes.
        Matcher link = Pattern.compile("mode=3&amp;jobInstaceId=([0-9a-f-]+)").matcher(found.body);
        assertTrue(found.body, link.find());
        String id = link.group(1);
        WebClient.Response edit = web.get(JOBS + "&mode=3&jobInstaceId=" + id);
        assertTrue(edit.body, edit.contains("value=\"made by the test\"") && edit.contains("value=\"2099-01-31\""));
        // a stored job's type list is disabled, which a browser does not send: the page sends the type hidden
        Matcher type = Pattern.compile("<input type=\"hidden\" name=\"jobClazzName\" value=\"([^\"]+)\"/>").matcher(edit.body);
        assertTrue(edit.body, type.find());
        // Posting jobInstaceId with mode=4 changes the stored job instead of adding one; mode=9
        // then saves the change.
        web.post(JOBS, "mode", "4", "jobInstaceId", id, "name", "it-job", "executeTime", "2099-02-28",
                "description", "edited by the test", "jobClazzName", type.group(1));
        web.post(JOBS, "mode", "9");
        WebClient.Response edited = web.post(JOBS, "searchName", "it-job");
        assertTrue(edited.body, edited.contains("edited by the test") && edited.contains("2099-02-28"));

        // A GET with mode=2 deletes; afterwards the id must be missing from the search result.
        web.get(JOBS + "&mode=2&jobInstaceId=" + id);
        assertFalse(web.post(JOBS, "searchName", "it-job").contains(id));
    }

    @Test
    public void refusesAnExecutionDateBeforeToday() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get(JOBS + "&mode=1");
        // The date is checked already at mode=4: the page shows the error and keeps the date that
        // was entered.
        WebClient.Response next = web.post(JOBS, "mode", "4", "name", "it-past-job", "executeTime", "2000-01-01",
                "description", "in the past", "jobClazzName", DEMO);
        assertTrue(next.body, next.contains("Error 10410020011: The execution date may not be before today.")
                && next.contains("value=\"2000-01-01\""));
        // Saving anyway is refused with its own message, and the job is not stored.
        WebClient.Response refused = web.post(JOBS, "mode", "9");
        assertTrue(refused.toString(), refused.contains("the select date should be later then today!"));
        assertFalse(web.post(JOBS, "searchName", "it-past-job").contains("in the past"));
    }

    @Test
    public void refusesToDeleteAFinishedJob() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Finds the delete link of finished-demo, a job already in the Finished state, as the last
        // check confirms.
        Matcher delete = Pattern.compile("mode=2&amp;jobInstaceId=([0-9a-f-]+)")
                .matcher(web.post(JOBS, "searchName", "finished-demo").body);
        assertTrue(delete.find());
        WebClient.Response refused = web.get(JOBS + "&mode=2&jobInstaceId=" + delete.group(1));
        assertTrue(refused.body, refused.contains("Error 10410020013: A finished job cannot be deleted."));
        assertTrue(web.post(JOBS, "searchName", "finished-demo").contains("<td>Finished</td>"));
    }
}
