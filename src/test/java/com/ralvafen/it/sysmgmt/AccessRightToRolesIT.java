package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Access right to roles: the module tree, and a module given to a profile. */
public class AccessRightToRolesIT {

    @Test
    public void givesAModuleToAProfile() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.post("/sys/AccessRightTree.do", "roleType", "3", "subRoleType", "0");
        assertTrue(tree.toString(), tree.contains("Business date (611)"));

        String name = "IT module holders " + System.nanoTime();
        String profileId = ProfileWizardIT.createProfile(web, name);
        web.post("/sys/AccessRight2RoleEdit.do", "arId", "611", "roleType", "3", "subRoleType", "0",
            "roleIds", "1", "roleIds", profileId);
        WebClient.Response holders = web.get("/sys/AccessRightListRolesMainAction.do?arId=611&roleType=3&subRoleType=0");
        assertTrue(holders.toString(), holders.contains(name));
    }
}
