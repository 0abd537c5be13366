/*
 * One test creates a limitation role (roleType 2, subRoleType 90), grants it two actions and reads
 * the tree back to see them ticked. The other adds user 2 to role 610 and removes it again, so the
 * role ends with its members as before.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** A role's access rights (a new action role is given two actions) and its members. */
public class RoleAccessRightsIT {

    @Test
    public void grantsActionsToALimitationRole() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Creating the role answers its action tree straight away. The nanoTime suffix gives each
        // run a new role name.
        WebClient.Response tree = web.post("/sys/RoleListAccessRights.do?current_module_id=603", "operType", "1002",
            "roleName", "IT actions " + System.nanoTime(), "roleType", "2", "subRoleType", "90", "ownerOrgId", "1");
        assertTrue(tree.toString(), tree.contains("value=\"FMS_RT_CREATE\"/> Create rate table"));
        // The role id is scraped from the tree's hidden roleId field; the greedy .* takes the last
        // one if there are several.
        String roleId = tree.body.replaceAll("(?s).*name=\"roleId\" value=\"(\\d+)\".*", "$1");

        // Each values pair is one ticked action, so an action that is not posted, such as
        // FMS_RT_TRY, stays ungranted.
        web.post("/sys/AccessRightEdit.do", "roleId", roleId, "values", "FMS_RT_CREATE", "values", "FMS_RT_REGISTER");
        WebClient.Response granted = web.get("/sys/RoleListAccessRights.do?backfl=Y&roleId=" + roleId);
        assertTrue(granted.toString(), granted.contains("granted: FMS_RT_CREATE FMS_RT_REGISTER </p>"));
        assertTrue(granted.toString(), granted.contains("value=\"FMS_RT_REGISTER\" checked/>"));
        assertFalse(granted.toString(), granted.contains("value=\"FMS_RT_TRY\" checked/>"));
    }

    @Test
    public void addsAndRemovesAMember() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The add answers the member list, where user 2 shows as clerk. The removal below takes
        // clerk out again, while admin stays.
        assertTrue(web.post("/sys/AddUserInRole.do?current_module_id=603", "roleId", "610", "userId", "2").contains("<td>clerk</td>"));
        WebClient.Response removed = web.get("/sys/RemoveUserInRole.do?roleId=610&userId=2");
        assertTrue(removed.toString(), removed.contains("<td>admin</td>") && !removed.contains("<td>clerk</td>"));
    }
}
