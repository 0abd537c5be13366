/*
 * Integration tests for the two assignment pages, organisation to roles and role to organisations,
 * driven over HTTP. A recurring pattern takes every value a page shows as ticked, using
 * Response.ticked for each checkbox group, and posts those values back, sometimes with one more
 * added. This checks that a save made from the page as shown keeps what was already held. One test
 * creates a user who is not the super admin and checks that this user can neither read nor save
 * the roles of the head office organisation. The role tests end by saving with no organisations,
 * which leaves roles 1330 and 611 with none.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

/** Organisation to roles, and role to organisations; each page saved as shown keeps what is held. */
public class OrgRolesIT {

    @Test
    public void givesRolesToAnOrganisation() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // With no MANAGED_ORG_ID given, the tree page asks the user to pick an organisation first.
        assertTrue(web.get("/sys/orgrolemgmt.showTrees.do?current_module_id=606").contains("Please select an organization."));
        String profileId = ProfileWizardIT.createProfile(web, "IT org profile " + System.nanoTime());
        // Profile 1 and the new profile go in groupValues, and operations 603 and 604 go in
        // operationValues. Each repeated key adds one more value.
        WebClient.Response saved = web.post("/sys/orgrolemgmt.save.do?current_module_id=606", "MANAGED_ORG_ID", "1",
            "groupValues", "1", "groupValues", profileId, "operationValues", "603", "operationValues", "604");
        assertTrue(saved.toString(), saved.contains("Assigned: 603 604 </p>"));
        // The id is checked with a space before it and the closing tag after it, so it must be the
        // last item in the assigned list. Another id that merely contains it would not match.
        assertTrue(saved.toString(), saved.contains(" " + profileId + " </p>"));

        // from the menu link: ticking one more operation on the page as shown keeps the rest, and the header names the organisation
        String[] org = {"MANAGED_ORG_ID", "1", "orgCode", "HO", "orgDesc", "Head Office"};
        WebClient.Response shown = web.get("/sys/orgrolemgmt.showTrees.do?MANAGED_ORG_ID=1&orgCode=HO&orgDesc=Head%20Office");
        assertTrue(shown.toString(), shown.contains("<input type=\"hidden\" name=\"orgDesc\" value=\"Head Office\"/>"));
        // The four checkbox groups are gathered from the page, so the save that follows re-sends
        // everything shown as held and adds only operation 605.
        String[] asShown = ArrayUtils.addAll(ArrayUtils.addAll(shown.ticked("groupValues"), shown.ticked("operationValues")),
            ArrayUtils.addAll(shown.ticked("orgValues"), shown.ticked("limitationValues")));
        // The org array sends the code and description with the id, so the response header can
        // name the organisation as HO(Head Office).
        WebClient.Response again = web.post("/sys/orgrolemgmt.save.do", ArrayUtils.addAll(ArrayUtils.addAll(org, asShown),
            "operationValues", "605"));
        assertTrue(again.toString(), again.contains("<p>HO(Head Office)</p>"));
        // The old operations 603 and 604 must still be ticked alongside the new 605.
        for (String module : new String[] {"603", "604", "605"}) {
            assertTrue(again.toString(), again.contains("name=\"operationValues\" value=\"" + module + "\" checked"));
        }
        assertTrue(again.toString(), again.contains("name=\"groupValues\" value=\"" + profileId + "\" checked"));
    }

    @Test
    public void aUserOtherThanTheSuperAdminManagesOnlyTheOrganisationsUnderHisOwn() throws Exception {
        WebClient admin = new WebClient();
        admin.login();
        // a head office user with the administrator's profile, who is not the super admin
        String name = "orgit" + System.nanoTime() % 100000;
        admin.post("/sys/UserEdit.do?current_module_id=601", "operType", "1002", "userName", name, "realName", "Otto Org",
            "pwd", "Roles123", "ftcp", "N", "userStat", "N", "organId", "1", "deptId", "1", "userType", "2", "defaultLang", "011");
        // The (?s) flag lets . cross newlines, and the greedy leading .* makes the capture take
        // the last userId link in the page. If nothing matches, replaceAll returns the whole body
        // unchanged.
        String id = admin.post("/sys/UserSearch.do", "userName", name).body
            .replaceAll("(?s).*UserMaintenance.do\\?userId=(\\d+).*", "$1");
        // The new user gets role 1, the profile the admin page shows as held by the organisation.
        admin.post("/sys/UserAssignRoles.do", "userId", id, "menuRoleIds", "1");
        WebClient.Response held = admin.get("/sys/orgrolemgmt.showTrees.do?current_module_id=606&MANAGED_ORG_ID=1");
        assertTrue(held.toString(), held.contains("name=\"groupValues\" value=\"1\" checked"));
        // Operation 602 is not held before the user's attempt, so the final check can show that
        // the attempt changed nothing.
        assertFalse(held.toString(), held.contains("name=\"operationValues\" value=\"602\" checked"));
        String[] asHeld = ArrayUtils.addAll(ArrayUtils.addAll(held.ticked("groupValues"), held.ticked("operationValues")),
            ArrayUtils.addAll(held.ticked("orgValues"), held.ticked("limitationValues")));

        // his own organisation is not one he manages: its code finds nothing for him, its roles are not shown nor saved
        WebClient web = new WebClient();
        web.login(name, "Roles123");
        // The code search answers false for HO, because the user's own organisation is not among
        // those he manages.
        assertTrue(web.get("/sys/orgrolemgmt.searchOrgCode.do?current_module_id=606&orgCode=HO").contains("<desc>false</desc>"));
        WebClient.Response shown = web.get("/sys/orgrolemgmt.showTrees.do?MANAGED_ORG_ID=1&orgCode=HO&orgDesc=Head%20Office");
        assertTrue(shown.toString(), shown.contains("The request is not valid"));
        assertFalse(shown.toString(), shown.contains("Assigned:"));
        // Held values plus 602 are posted, so a save that went through would show up as 602
        // becoming ticked.
        WebClient.Response saved = web.post("/sys/orgrolemgmt.save.do", ArrayUtils.addAll(new String[] {"MANAGED_ORG_ID", "1"},
            ArrayUtils.addAll(asHeld, "operationValues", "602")));
        assertTrue(saved.toString(), saved.contains("The request is not valid"));
        // The admin's view confirms that the refused save left the organisation's operations as
        // they were.
        assertFalse(admin.get("/sys/orgrolemgmt.showTrees.do?MANAGED_ORG_ID=1").contains("name=\"operationValues\" value=\"602\" checked"));
    }

    @Test
    public void givesARoleOrganisations() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The role tree links role 1330, of role type 2, under the label Rate-table actions.
        assertTrue(web.get("/sys/roleorgmgmt.showTree.do?current_module_id=607").contains("selectAccessRightId=1330&selectRoleType=2\">Rate-table actions"));
        web.post("/sys/roleorgmgmt.save.do", "selectRoleId", "1330", "roleOrgValues", "1");
        WebClient.Response given = web.get("/sys/roleorgmgmt.showOrg.do?selectAccessRightId=1330&selectRoleType=2");
        assertTrue(given.toString(), given.contains("Given now: 1 </p>"));
        // saved as shown, the role keeps its organisation
        web.post("/sys/roleorgmgmt.save.do", ArrayUtils.addAll(new String[] {"selectRoleId", "1330"}, given.ticked("roleOrgValues")));
        assertTrue(web.get("/sys/roleorgmgmt.showOrg.do?selectAccessRightId=1330&selectRoleType=2").contains("Given now: 1 </p>"));
        // A save with no roleOrgValues at all clears the role's organisations, which leaves the
        // list empty.
        web.post("/sys/roleorgmgmt.save.do", "selectRoleId", "1330");
        assertTrue(web.get("/sys/roleorgmgmt.showOrg.do?selectAccessRightId=1330&selectRoleType=2").contains("Given now: </p>"));

        // a module role's organisations (its ancestor modules' roles go with them)
        assertTrue(web.post("/sys/roleorgmgmt.save.do", "selectRoleId", "611", "roleOrgValues", "1").contains("Role to Organisations"));
        assertTrue(web.get("/sys/roleorgmgmt.showOrg.do?selectAccessRightId=611&selectRoleType=3").contains("Given now: 1 </p>"));
        // Clearing role 611 afterwards leaves it with no organisations, as was done for 1330.
        web.post("/sys/roleorgmgmt.save.do", "selectRoleId", "611");
    }
}
