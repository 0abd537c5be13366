package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Organisation to roles, and role to organisations. */
public class OrgRolesIT {

    @Test
    public void givesRolesToAnOrganisation() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/sys/orgrolemgmt.showTrees.do?current_module_id=606").contains("Please select an organization."));
        String profileId = ProfileWizardIT.createProfile(web, "IT org profile " + System.nanoTime());
        WebClient.Response saved = web.post("/sys/orgrolemgmt.save.do?current_module_id=606", "MANAGED_ORG_ID", "1",
            "groupValues", "1", "groupValues", profileId, "operationValues", "603", "operationValues", "604");
        assertTrue(saved.toString(), saved.contains("Assigned: 603 604 </p>"));
        assertTrue(saved.toString(), saved.contains(" " + profileId + " </p>"));
    }

    @Test
    public void givesARoleOrganisations() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/sys/roleorgmgmt.showTree.do?current_module_id=607").contains("selectAccessRightId=1330&selectRoleType=2\">Rate-table actions"));
        web.post("/sys/roleorgmgmt.save.do", "selectRoleId", "1330", "roleOrgValues", "1");
        assertTrue(web.get("/sys/roleorgmgmt.showOrg.do?selectAccessRightId=1330&selectRoleType=2").contains("Given now: 1 </p>"));
        web.post("/sys/roleorgmgmt.save.do", "selectRoleId", "1330");
        assertTrue(web.get("/sys/roleorgmgmt.showOrg.do?selectAccessRightId=1330&selectRoleType=2").contains("Given now: </p>"));
    }
}
