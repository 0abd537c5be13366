/*
 * Integration tests that drive the access-right pages over HTTP with a logged-in WebClient and
 * check the returned HTML by substring. One test reads the module tree and the roles offered for
 * access right 611, creates a profile through ProfileWizardIT, posts the roles held and reads the
 * holders back. The other posts a role to a set-up table and checks that it comes back ticked.
 * Both tests depend on records the server already holds, such as access right 611 and role 603.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Access right to roles: the module tree, a module given to a profile and to a module role, and a
 * set-up table given to a role.
 */
public class AccessRightToRolesIT {

    @Test
    public void givesAModuleToAProfile() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.post("/sys/AccessRightTree.do?current_module_id=605", "roleType", "3", "subRoleType", "0");
        assertTrue(tree.toString(), tree.contains("Business date (611)"));
        // the module roles (sub role type 0) are offered
        WebClient.Response offered = web.get("/sys/AccessRightListRolesMainAction.do?arId=611&roleType=3&subRoleType=0");
        assertTrue(offered.toString(), offered.contains("name=\"roleIds\" value=\"603\"/> Role maintenance"));

        // The nanoTime suffix makes the profile name unique to this run, so the check that follows
        // cannot pass on a profile left by an earlier run.
        String name = "IT module holders " + System.nanoTime();
        String profileId = ProfileWizardIT.createProfile(web, name);
        // The key roleIds is repeated, so one request sends the three holders 1, the new profile
        // and 603 together.
        web.post("/sys/AccessRight2RoleEdit.do?current_module_id=605", "arId", "611", "roleType", "3", "subRoleType", "0",
            "roleIds", "1", "roleIds", profileId, "roleIds", "603");
        WebClient.Response holders = web.get("/sys/AccessRightListRolesMainAction.do?arId=611&roleType=3&subRoleType=0");
        assertTrue(holders.toString(), holders.contains(name));
        // Role 603 was offered unticked before the save and must now come back ticked.
        assertTrue(holders.toString(), holders.contains("name=\"roleIds\" value=\"603\" checked/> Role maintenance"));
    }

    @Test
    public void aSetUpTableKeepsTheRolesGivenToIt() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.post("/sys/AccessRight2RoleEdit.do?current_module_id=605", "arId", "1", "roleType", "2", "subRoleType", "77",
            "roleIds", "710");
        WebClient.Response holders = web.get("/sys/AccessRightListRolesMainAction.do?arId=1&roleType=2&subRoleType=77");
        // The same list page that shows module holders also shows set-up table holders, once it is
        // given the role type and sub role type of the save.
        assertTrue(holders.toString(), holders.contains("name=\"roleIds\" value=\"710\" checked/> Common data maintenance"));
    }
}
