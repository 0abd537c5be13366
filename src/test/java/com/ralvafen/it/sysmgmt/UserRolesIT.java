/*
 * Checks role assignment by posting the user forms and reading the role trees and the user's role
 * list back as HTML. The first test creates a user, scrapes its id, reuses the same field array
 * with operType switched to 1001 plus that id to open the trees, ticks role 1, then expects that
 * box checked and the role listed. The second opens the trees straight from a create form with
 * employee fields and expects a menu role and a data role both offered.
 */
package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/** Roles of a user: the role trees, saving the ticked roles, the user's role list. */
public class UserRolesIT {

    @Test
    public void assignsARoleToAUser() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String[] user = {"operType", "1002", "userName", "roleit", "realName", "Rolf Role", "pwd", "Roles123",
            "ftcp", "N", "userStat", "N", "organId", "1", "deptId", "1", "userType", "2", "defaultLang", "011"};
        web.post("/sys/UserEdit.do?current_module_id=601", user);
        // The greedy (?s).* keeps the last userId link in the body, which is the one user found by
        // this name.
        String id = web.post("/sys/UserSearch.do", "userName", "roleit").body
            .replaceAll("(?s).*UserMaintenance.do\\?userId=(\\d+).*", "$1");
        // user[1] is the operType value; changing it in place turns the create fields into the
        // edit request that opens the trees.
        user[1] = "1001";
        WebClient.Response trees = web.post("/sys/UserAssignRolesMain.do", ArrayUtils.addAll(user, "userId", id));
        assertTrue(trees.toString(), trees.contains("value=\"1\"/> Administrator"));

        // Only menuRoleIds is sent; reopening the trees next shows whether the saved tick is read
        // back.
        web.post("/sys/UserAssignRoles.do", "userId", id, "menuRoleIds", "1");
        trees = web.post("/sys/UserAssignRolesMain.do", ArrayUtils.addAll(user, "userId", id));
        assertTrue(trees.toString(), trees.contains("value=\"1\" checked/> Administrator"));
        // The role list is fetched by the scraped id, roleType 1 and operation type 1001.
        WebClient.Response roles = web.get("/sys/UserRoleQuery.do?userId=" + id + "&roleType=1&currentOperationType=1001");
        assertTrue(roles.toString(), roles.contains("<td>Administrator</td>"));
    }

    @Test
    public void anEmployeesTreesListEveryRole() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // "Save and assign roles" of the employee form: the trees offer every menu and data role
        WebClient.Response trees = web.post("/sys/EmpUserAssignRolesMain.do?current_module_id=601", "operType", "1002",
            "userName", "emproleit", "realName", "Emma Ploy", "pwd", "Roles123", "ftcp", "N", "userStat", "N",
            "organId", "1", "deptId", "1", "userType", "1", "defaultLang", "011");
        assertTrue(trees.toString(), trees.contains("value=\"1\"/> Administrator") && trees.contains("value=\"710\"/> Common data"));
    }
}
