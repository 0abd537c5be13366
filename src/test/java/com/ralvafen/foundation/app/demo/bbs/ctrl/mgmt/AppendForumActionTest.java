/*
 * Runs the add-forum action against the database opened through DBeanTest and checks that the new
 * forum row records, as its creator, the id of the user bound to the current thread.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.mgmt;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.app.demo.bbs.ctrl.AddForumForm;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.DBeanTest;

import java.util.Arrays;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** Adding a forum of the demo forum against the configured H2 database. */
public class AppendForumActionTest {

    @BeforeClass
    public static void openDatabase() throws Exception {
        DBeanTest.openDatabase();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        // The admin was bound to the test thread, and unbinding keeps it from showing up in later
        // tests.
        AppUserContext.unBindCurrentUser();
        // Deletes only the forum this class added, found by its name.
        DBeanTest.execute("delete from EBAO_BBS_FORUM where FORUM_NAME = 'Unit forum'");
        DBeanTest.closeDatabase();
    }

    @Test
    public void aForumRecordsTheUserWhoAddsIt() throws Exception {
        AppUser admin = new AppUser();
        admin.setUserId(1);
        admin.setUserName("admin");
        // The admin with user id 1 is bound to the current thread before process runs.
        AppUserContext.setOnlyThreadLocal(admin);
        AddForumForm form = new AddForumForm();
        form.setForumName("Unit forum");
        ActionMapping mapping = new ActionMapping();
        mapping.addForwardConfig(new ActionForward("success", "/forumList.jsp", false));

        new AppendForumAction().process(mapping, form, new MockHttpServletRequest(), new MockHttpServletResponse());

        // Exactly one row must carry that name, and its creator id must be 1, the admin's user id.
        assertEquals(Arrays.asList(1L), DBeanTest.ids("select CREATOR_ID as id from EBAO_BBS_FORUM where FORUM_NAME = 'Unit forum'"));
    }
}
