/*
 * Runs the profile and role authorisation search twice. An empty roleType with a name fragment
 * finds the Administrator profile, and roleType 2 with subRoleType 90 lists limitation role 1330.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Profile and role authorisation search: by name among profiles, by sub type among limitation roles. */
public class RoleAuthorizationIT {

    @Test
    public void searchesProfilesAndRoles() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response profiles = web.post("/sys/ProfileRoleAuthorization.do?current_module_id=609", "roleType", "", "profileRoleName", "Admin");
        assertTrue(profiles.toString(), profiles.contains("<td>1</td><td>Administrator</td>"));
        // No name is given here, so the type and sub type alone decide the rows. Because
        // Administrator is absent, profiles are filtered out.
        WebClient.Response actions = web.post("/sys/ProfileRoleAuthorization.do", "roleType", "2", "subRoleType", "90");
        assertTrue(actions.toString(), actions.contains("<td>1330</td><td>Rate-table actions</td>"));
        assertFalse(actions.toString(), actions.contains("<td>Administrator</td>"));
    }
}
