/*
 * Both tests act on seeded ids: user 3 (tester), user 2 (clerk), and roles 1 and 609. The first
 * assigns profile 1 to user 3 through the wizard's query, profile, operation, preview and submit
 * steps. It then repeats the path as shown on screen, forwarding each page's ticked boxes, and
 * checks that the profile survives. The second adds user 2 to role 609.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

/** The role-to-user wizard: user tester gets the administrator's profile and keeps it through the wizard as shown. */
public class RoleToUserIT {

    @Test
    public void givesAUserAProfile() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Querying by assigned role 1 and the name tester yields a link to user 3's assign page.
        WebClient.Response users = web.post("/sys/UserAssignUserQuery.do?current_module_id=608", "assignedRoleId", "1", "userName", "tester");
        assertTrue(users.toString(), users.contains("UserAssign.do?userId=3"));
        assertTrue(web.get("/sys/UserAssign.do?userId=3").contains("name=\"grouproleValues\" value=\"1\"/> Administrator"));
        // nextRoleType 3 moves the wizard from profiles (roleType 1) to the operations page, which
        // answers with roleType 3.
        assertTrue(web.post("/sys/UserAssignWizard.do", "userId", "3", "roleType", "1", "grouproleValues", "1",
            "nextRoleType", "3").contains("name=\"roleType\" value=\"3\""));
        // The preview lists both the profile from the earlier step and operation 611 from this
        // post.
        WebClient.Response preview = web.post("/sys/UserAssignPreview.do", "userId", "3", "roleType", "3",
            "operationValues", "611", "nextRoleType", "3");
        assertTrue(preview.toString(), preview.contains("Profiles: Administrator (1)"));
        assertTrue(preview.toString(), preview.contains("Operations: Business date (611)"));
        web.post("/sys/UserAssignSubmit.do", "userId", "3", "roleType", "3", "nextRoleType", "3");
        WebClient.Response roles = web.get("/sys/UserRoleQuery.do?current_module_id=601&userId=3&roleType=1&currentOperationType=1001");
        assertTrue(roles.toString(), roles.contains("<td>Administrator</td>"));

        // the wizard as shown: on to Limitations with the ticked profiles, then Submit there, keeps the profile
        WebClient.Response profiles = web.get("/sys/UserAssign.do?current_module_id=608&userId=3");
        // profiles.ticked forwards the page's ticked grouproleValues boxes, as a user who changed
        // nothing would send them, and nextRoleType 2 leads to Limitations.
        WebClient.Response limits = web.post("/sys/UserAssignWizard.do", ArrayUtils.addAll(new String[] {"userId", "3",
            "roleType", "1", "nextRoleType", "2"}, profiles.ticked("grouproleValues")));
        assertTrue(limits.toString(), limits.contains("formaction=\"/sys/UserAssignSubmit2.do\""));
        // Submitting from Limitations goes through UserAssignSubmit2.do, and the role query after
        // it shows that the profile chosen earlier is kept.
        web.post("/sys/UserAssignSubmit2.do", ArrayUtils.addAll(new String[] {"userId", "3", "roleType", "2",
            "nextRoleType", "2"}, limits.ticked("limitationValues")));
        roles = web.get("/sys/UserRoleQuery.do?current_module_id=601&userId=3&roleType=1&currentOperationType=1001");
        assertTrue(roles.toString(), roles.contains("<td>Administrator</td>"));
    }

    @Test
    public void addsAUserToARole() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Role 609 starts with admin as a member; the submit then adds clerk.
        assertTrue(web.get("/sys/UserAssignedToRoleInit.do?current_module_id=608&roleId=609").contains("<td>admin</td>"));
        WebClient.Response users = web.post("/sys/UserAssignedToRoleSubmit.do", "roleId", "609", "userId", "2");
        assertTrue(users.toString(), users.contains("<td>clerk</td>"));
    }
}
