package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** Every "show", "edit" and "access rights" link of the role list and a role's page opens its page, for each kind of role. */
    @Test
    public void eachOfferedRoleLinkOpens() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get("/sys/RoleMaintenanceMain.do?current_module_id=603");
        String branch = "IT branch data " + System.nanoTime();
        web.post("/sys/RoleEdit.do", "operType", "1002", "roleName", branch, "roleType", "2", "subRoleType", "3", "ownerOrgId", "1");
        Pattern link = Pattern.compile("href=\"(/sys/Role(?:SearchShowAccess|UpdateAction|ListAccessRights)\\.do\\?[^\"]*)\"");
        String[][] searches = {{"roleType", "1"}, {"roleType", "2"}, {"roleType", "2", "roleName", branch}, {"roleType", "3"}, {"roleType", "4"}};
        for (String[] search : searches) {
            Matcher rows = link.matcher(web.post("/sys/RoleSearch.do", search).body);
            while (rows.find()) {
                WebClient.Response page = web.get(rows.group(1).replace("&amp;", "&"));
                assertFalse(page.toString(), page.contains("<title>Error</title>"));
                Matcher links = link.matcher(page.body);
                while (page.url.contains("RoleSearchShowAccess") && links.find()) {
                    WebClient.Response next = web.get(links.group(1).replace("&amp;", "&"));
                    assertFalse(next.toString(), next.contains("<title>Error</title>"));
                }
            }
        }
    }
}
