package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/** The profile wizard: a new profile gets two modules, the head office and an action role. */
public class ProfileWizardIT {

    /** Creates a profile owned by the head office; the answer is the wizard's first page. */
    static String createProfile(WebClient web, String name) throws Exception {
        WebClient.Response wizard = web.post("/sys/RoleListAccessRights.do?current_module_id=604", "operType", "1002",
            "roleName", name, "roleType", "1", "ownerOrgId", "1");
        assertTrue(wizard.toString(), wizard.contains("Profile " + name));
        return wizard.body.replaceAll("(?s).*name=\"roleId\" value=\"(\\d+)\".*", "$1");
    }

    @Test
    public void savesAProfileStepByStep() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String name = "IT profile " + System.nanoTime();
        String id = createProfile(web, name);
        String[] role = {"roleId", id, "roleType", "1", "ownerOrgId", "1", "roleName", name};

        assertTrue(web.post("/sys/UpdateOperationWizard.do?current_module_id=604", ArrayUtils.addAll(role, "values", "601", "values", "602"))
            .contains("Head Office (1)"));
        assertTrue(web.post("/sys/UpdateOrgWizard.do", ArrayUtils.addAll(role, "values", "1")).contains("Rate-table actions (1330)"));
        assertTrue(web.post("/sys/UpdateLimitationWizard.do", ArrayUtils.addAll(role, "values", "1330")).contains("Profile Overview"));
        web.post("/sys/SaveProfileWizard.do", role);

        String operations = web.get("/sys/RoleListAccessRights.do?backfl=Y&roleId=" + id).body
            .replaceAll("(?s).*Selected: ([^<]*)</p>.*", "$1");
        assertTrue(operations, operations.matches("(601 602|602 601) "));
        assertTrue(web.post("/sys/OrgWizard.do", role).contains("Selected: 1 </p>"));
        assertTrue(web.post("/sys/LimitationWizard.do", role).contains("Selected: 1330 </p>"));
    }
}
