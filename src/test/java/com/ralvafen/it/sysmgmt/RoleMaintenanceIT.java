package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Role maintenance: search by type and name, a role's users, a new role without a name. */
public class RoleMaintenanceIT {

    @Test
    public void searchesRolesAndListsTheirUsers() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/sys/RoleMaintenanceMain.do?current_module_id=603").contains("Role Maintenance"));
        WebClient.Response profiles = web.post("/sys/RoleSearch.do", "roleType", "1");
        assertTrue(profiles.toString(), profiles.contains("<td>Administrator</td>"));
        WebClient.Response modules = web.post("/sys/RoleSearch.do", "roleType", "3", "roleName", "User maint");
        assertTrue(modules.toString(), modules.contains("<td>User maintenance</td>"));

        WebClient.Response users = web.get("/sys/RoleListUsers.do?roleId=1");
        assertTrue(users.toString(), users.contains("<td>admin</td>"));

        // a role needs a name and a type
        assertTrue(web.post("/sys/RoleEdit.do", "operType", "1002", "roleName", "", "roleType", "1")
            .contains("Error 10500210009"));
    }
}
