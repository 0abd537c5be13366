package com.ralvafen.it.modulefeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Scheduled jobs: add one through the wizard and find it in the list. (Deleting by id is not
 * driven here: on H2 the ids the given INSERT makes with sys_guid() are binary and do not survive
 * a UTF-8 page.)
 */
public class ScheduledJobIT {

    private static final String JOBS = "/sys/scheduleActionMgmt.do?current_module_id=130";
    private static final String DEMO = "com.ralvafen.foundation.module.scheduleplan.demojob.DemoJob";

    @Test
    public void addsAJobAndFindsItInTheList() throws Exception {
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
    }
}
