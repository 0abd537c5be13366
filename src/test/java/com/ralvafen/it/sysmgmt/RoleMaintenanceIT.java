package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Role maintenance: search by type and name, page by page, a role's users, a new role without a name, a profile's show page. */
public class RoleMaintenanceIT {

    @Test
    public void searchesRolesAndListsTheirUsers() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The searches below carry no module id; the module page is opened first under 603.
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
        // a profile whose form sends an empty sub role type is created
        String profile = "IT no subtype " + System.nanoTime();
        // The answer to this post is not checked; the search below is the proof that the empty sub
        // type did not stop the save.
        web.post("/sys/RoleEdit.do", "operType", "1002", "roleName", profile, "roleType", "1", "subRoleType", "", "ownerOrgId", "1");
        assertTrue(web.post("/sys/RoleSearch.do", "roleType", "1", "roleName", profile).contains("<td>" + profile + "</td>"));
    }

    /** The list offers its page number and keeps the search: page 2 of the module roles holds the next ten, in the list's order. */
    @Test
    public void pagesThroughTheRoles() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get("/sys/RoleMaintenanceMain.do?current_module_id=603");
        WebClient.Response first = web.post("/sys/RoleSearch.do", "roleType", "3");
        // Page 1 is offered in an editable field, so the user can type another page number.
        assertTrue(first.toString(), first.contains("<input type=\"text\" name=\"pageNo\" value=\"1\"/>"));
        WebClient.Response second = web.post("/sys/RoleSearch.do", "roleType", "3", "pageNo", "2");
        assertTrue(second.toString(), second.contains("name=\"roleType\" value=\"3\"") && second.contains("name=\"pageNo\" value=\"2\""));
        List<String> one = names(first.body), two = names(second.body);
        // Both pages must be full, so the data must hold at least twenty module roles.
        assertEquals(first.body, 10, one.size());
        assertEquals(second.body, 10, two.size());
        // Page 1's last name must sort before page 2's first name, compared as Java strings, that
        // is case-sensitive.
        assertTrue(one + " " + two, one.get(9).compareTo(two.get(0)) < 0);
    }

    /**
     * Collects the names of the rows whose third cell is 3, the roleType searched for; rows of
     * other types are not counted.
     */
    private static List<String> names(String page) {
        List<String> names = new ArrayList<String>();
        Matcher row = Pattern.compile("<tr><td>\\d+</td><td>([^<]*)</td><td>3</td>").matcher(page);
        while (row.find()) {
            names.add(row.group(1));
        }
        return names;
    }

    /** The role list's "show" of a profile the user's organisation owns opens it for update: Save keeps a new description, the wizard opens that profile. */
    @Test
    public void aProfilesShowPageSavesIt() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String name = "IT shown profile " + System.nanoTime();
        // The profile is owned by organisation 1, so its show page opens for update.
        String id = ProfileWizardIT.createProfile(web, name);
        WebClient.Response shown = web.get("/sys/RoleSearchShowAccess.do?current_module_id=604&roleId=" + id);
        assertTrue(shown.toString(), shown.contains("name=\"operType\" value=\"1001\""));
        String[] form = {"operType", "1001", "roleId", id, "roleName", name, "roleDesc", "Shown and saved", "roleType", "1", "ownerOrgId", "1"};
        web.post("/sys/RoleEdit.do", form);
        // The search uses is_profile instead of roleType; the description cell shows the update
        // kept the new text.
        assertTrue(web.post("/sys/RoleSearch.do", "is_profile", "true", "roleName", name).contains("<td>Shown and saved</td>"));
        // The same form posted to the wizard must open this profile, with its name and its id.
        WebClient.Response wizard = web.post("/sys/RoleListAccessRights.do", form);
        assertTrue(wizard.toString(), wizard.contains("Profile " + name + " (" + id + ")"));
    }

    /** Every "show", "edit" and "access rights" link of the role list and a role's page opens its page, for each kind of role. */
    @Test
    public void eachOfferedRoleLinkOpens() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get("/sys/RoleMaintenanceMain.do?current_module_id=603");
        String branch = "IT branch data " + System.nanoTime();
        // A role of type 2 with sub type 3 is created, so the type 2 searches have a role of that
        // sub type.
        web.post("/sys/RoleEdit.do", "operType", "1002", "roleName", branch, "roleType", "2", "subRoleType", "3", "ownerOrgId", "1");
        // Only show, edit and access-rights links are followed. Group 1 is the href without its
        // quotes.
        Pattern link = Pattern.compile("href=\"(/sys/Role(?:SearchShowAccess|UpdateAction|ListAccessRights)\\.do\\?[^\"]*)\"");
        // Each array holds one search's name-value pairs. The search by the new role's name brings
        // that role onto the first page.
        String[][] searches = {{"roleType", "1"}, {"roleType", "2"}, {"roleType", "2", "roleName", branch}, {"roleType", "3"}, {"roleType", "4"}};
        for (String[] search : searches) {
            Matcher rows = link.matcher(web.post("/sys/RoleSearch.do", search).body);
            while (rows.find()) {
                // Hrefs in HTML write & as &amp;, which is undone before the request.
                WebClient.Response page = web.get(rows.group(1).replace("&amp;", "&"));
                assertFalse(page.toString(), page.contains("<title>Error</title>"));
                Matcher links = link.matcher(page.body);
                // Links are followed further only from a show page, and only one level deep, so
                // the walk ends.
                while (page.url.contains("RoleSearchShowAccess") && links.find()) {
                    WebClient.Response next = web.get(links.group(1).replace("&amp;", "&"));
                    assertFalse(next.toString(), next.contains("<title>Error</title>"));
                }
            }
        }
    }
}
