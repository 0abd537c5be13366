package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/** The profile wizard: a new profile gets two modules, the head office and an action role, and keeps them. */
public class ProfileWizardIT {

    /** Creates a profile owned by the head office; the answer is the wizard's first page. */
    static String createProfile(WebClient web, String name) throws Exception {
        // roleType 1 and ownerOrgId 1 are posted with the name. The answer must be the wizard page
        // naming the profile.
        WebClient.Response wizard = web.post("/sys/RoleListAccessRights.do?current_module_id=604", "operType", "1002",
            "roleName", name, "roleType", "1", "ownerOrgId", "1");
        assertTrue(wizard.toString(), wizard.contains("Profile " + name));
        // Greedy .* keeps the last roleId hidden field. With no match, the whole body comes back
        // instead of an id.
        return wizard.body.replaceAll("(?s).*name=\"roleId\" value=\"(\\d+)\".*", "$1");
    }

    @Test
    public void savesAProfileStepByStep() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // the new-profile page saves the profile before it opens the wizard
        WebClient.Response page = web.get("/sys/RoleCreate.do?current_module_id=604&is_profile=true&roleType=1");
        assertTrue(page.toString(), page.contains("formaction=\"/sys/RoleListAccessRights.do\""));
        assertFalse(page.toString(), page.contains("roleId=0"));
        // nanoTime makes the name new on each run, so reruns do not meet an earlier profile.
        String name = "IT profile " + System.nanoTime();
        String id = createProfile(web, name);
        String[] role = {"roleId", id, "roleType", "1", "ownerOrgId", "1", "roleName", name};

        // Each step posts the previous step's choice and answers the next page: modules 601 and
        // 602 lead to the organisations, head office 1 to the actions, and action role 1330 to the
        // overview.
        assertTrue(web.post("/sys/UpdateOperationWizard.do?current_module_id=604", ArrayUtils.addAll(role, "values", "601", "values", "602"))
            .contains("Head Office (1)"));
        assertTrue(web.post("/sys/UpdateOrgWizard.do", ArrayUtils.addAll(role, "values", "1")).contains("Rate-table actions (1330)"));
        assertTrue(web.post("/sys/UpdateLimitationWizard.do", ArrayUtils.addAll(role, "values", "1330")).contains("Profile Overview"));
        web.post("/sys/SaveProfileWizard.do", role);

        // a pass through the wizard as shown (Next, Next, Next, Save) keeps what the profile holds
        WebClient.Response ops = web.get("/sys/RoleListAccessRights.do?backfl=Y&roleId=" + id);
        // Each page's ticked values feed the next post, as a browser sending the boxes as shown
        // would.
        WebClient.Response orgs = web.post("/sys/UpdateOperationWizard.do", ArrayUtils.addAll(role, ops.ticked("values")));
        WebClient.Response limits = web.post("/sys/UpdateOrgWizard.do", ArrayUtils.addAll(role, orgs.ticked("values")));
        web.post("/sys/UpdateLimitationWizard.do", ArrayUtils.addAll(role, limits.ticked("values")));
        web.post("/sys/SaveProfileWizard.do", role);

        String operations = web.get("/sys/RoleListAccessRights.do?backfl=Y&roleId=" + id).body
            .replaceAll("(?s).*Selected: ([^<]*)</p>.*", "$1");
        // The order of the two modules is not fixed, so both orders match. Each id is followed by
        // a space.
        assertTrue(operations, operations.matches("(601 602|602 601) "));
        assertTrue(web.post("/sys/OrgWizard.do", role).contains("Selected: 1 </p>"));
        assertTrue(web.post("/sys/LimitationWizard.do", role).contains("Selected: 1330 </p>"));
    }
}
