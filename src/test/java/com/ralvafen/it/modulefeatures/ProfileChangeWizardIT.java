/*
 * Walks the profile-change job wizard with one WebClient. Each step's page posts to the next
 * step's action, and the test asserts that form action before moving on. Every wizard post repeats
 * the ROLE fields. The test appends a values field holding that step's choice: modules, then
 * organisation roles, then limitations. The final save is then found in the job list as a pending
 * job.
 */
package com.ralvafen.it.modulefeatures;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/**
 * The profile-change job wizard: a new job of that type leads to the target role, then the
 * modules, organisation roles and limitations of the profile, and Submit saves the job.
 */
public class ProfileChangeWizardIT {

    private static final String JOBS = "/sys/scheduleActionMgmt.do?current_module_id=130";
    private static final String PROFILE_CHANGE =
            "com.ralvafen.foundation.module.scheduleplan.profilechange.ProfileChangeScheduleJob";
    /**
     * Fields every wizard step reposts, with the target role id 1 named Administrator; steps that
     * make a choice append a values field after them.
     */
    private static final String[] ROLE = { "backfl", "Y", "roleId", "1", "roleName", "Administrator",
        "roleType", "1", "ownerOrgId", "1" };

    @Test
    public void walksTheWizardAndSavesTheJob() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The mode=1 GET opens the new-job form before mode=4 posts its fields, as in the plain
        // job flow.
        web.get(JOBS + "&mode=1");
        // Choosing the profile-change class leads to the profile wizard rather than straight to
        // saving; the target role id 1 comes back preset.
        WebClient.Response target = web.post(JOBS, "mode", "4", "name", "it-profile-job",
                "executeTime", "2099-03-31", "description", "wizard test", "jobClazzName", PROFILE_CHANGE);
        assertTrue(target.body, target.url.contains("/sys/profileModifyJobAction.do"));
        assertTrue(target.body, target.contains("name=\"job_instance_target_id\" value=\"1\""));

        WebClient.Response modules = web.post("/sys/profileChangeSehedualContentAction.do",
                "backfl", "Y", "job_instance_target_id", "1");
        assertTrue(modules.body, modules.contains("action=\"/sys/profileChange/orgSelectView.do\""));
        assertTrue(modules.body, modules.contains("<h3>Profile change job</h3>"));
        assertTrue(modules.body, modules.contains("value=\"130\" checked=\"checked\"/> Scheduled jobs (130)"));

        // ArrayUtils.addAll puts values after ROLE; here it carries module 1501 as the module
        // step's choice.
        WebClient.Response orgs = web.post("/sys/profileChange/orgSelectView.do", ArrayUtils.addAll(ROLE, "values", "1501"));
        assertTrue(orgs.body, orgs.contains("action=\"/sys/profileChange/limitSelectView.do\""));
        assertTrue(orgs.body, orgs.contains("value=\"1\"/> Head Office (1)"));
        // back on the modules step, the module chosen is ticked, and only it
        WebClient.Response back = web.post("/sys/profileChangeSehedualContentAction.do", ROLE);
        assertTrue(back.body, back.contains("value=\"1501\" checked=\"checked\"/> Tag examples (1501)"));
        assertTrue(back.body, back.contains("value=\"130\"/> Scheduled jobs (130)"));
        // The module step is posted again, now with 130, before moving on to limitations.
        web.post("/sys/profileChange/orgSelectView.do", ArrayUtils.addAll(ROLE, "values", "130"));

        // Values 1 picks the Head Office organisation (1) offered on the previous page.
        WebClient.Response limits = web.post("/sys/profileChange/limitSelectView.do", ArrayUtils.addAll(ROLE, "values", "1"));
        assertTrue(limits.body, limits.contains("action=\"/sys/profileChange/saveOrupdateJobInstance.do\""));
        assertTrue(limits.body, limits.contains("Limitation roles"));

        // Saving with a limitation choice in values stores the job; the row shows its name, type,
        // date and Pending state.
        web.post("/sys/profileChange/saveOrupdateJobInstance.do", ArrayUtils.addAll(ROLE, "values", "710"));
        WebClient.Response found = web.post(JOBS, "searchName", "it-profile-job");
        assertTrue(found.body, found.contains("<td>it-profile-job</td><td>Profile change</td><td>2099-03-31</td><td>Pending</td>"));
    }
}
