/*
 * Checks that saving user 9301 through UserEditAction writes a lock or unlock audit row only when
 * the submitted status differs from the stored one. Class setup opens the database and inserts the
 * user as enabled, with 'N' in USER_DISABLE. Each test runs as an administrator bound to the
 * thread. Each save is followed by a count of the matching audit rows. The saves in the test
 * method depend on their order, because the status stored by one save is the starting point of the
 * next.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import static com.ralvafen.foundation.module.db.DBeanTest.execute;
import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving a user against the configured H2 database: a lock or unlock is audited when the saved
 * status differs from the stored one, and only then.
 */
public class UserEditActionTest {

    /**
     * Used as a numeric SQL literal in the insert and delete, and as the string user id in the
     * form and in the audit object_id.
     */
    private static final String USER_ID = "9301";

    @BeforeClass
    public static void createUser() throws Exception {
        DBeanTest.openDatabase();
        // The user starts enabled, so the first save with status N changes nothing.
        execute("insert into T_USER (USER_ID, USER_NAME, PASSWORD, REAL_NAME, NEED_CHANGE_PASS, DEFAULT_LANG,"
            + " USER_DISABLE, ORGAN_ID, DEPT_ID, INVALID_LOGIN, PASSWORD_CHANGE, USER_TYPE)"
            + " values (" + USER_ID + ", 'lockunit', 'x', 'Lock Unit', 'N', '011', 'N', 1, 1, 0, CURRENT_TIMESTAMP, 2)");
        // Releases the thread's resources used by the insert before any test runs.
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        // Removes the user before closing, so a database shared with other tests no longer holds
        // it.
        execute("delete from T_USER where USER_ID = " + USER_ID);
        DBeanTest.closeDatabase();
    }

    /** The administrator saves, as from the user maintenance page. */
    @Before
    public void logIn() {
        AppUser admin = new AppUser();
        admin.setUserId(1);
        admin.setUserName("admin");
        admin.setOrganId("1");
        admin.setDeptId("1");
        admin.setLangId("011");
        // Binds the administrator to the current thread only; release unbinds it after each test.
        AppUserContext.setOnlyThreadLocal(admin);
    }

    @After
    public void release() {
        AppUserContext.unBindCurrentUser();
        ResourceDestroyManager.destroyResource();
    }

    private static int audits(String info) throws Exception {
        // Counts rows rather than reading them, so a repeated audit would show as 2. The info text
        // is joined into the SQL as it is, so it must not contain a quote.
        return DBeanTest.ids("select count(*) as id from t_audit_log where transaction_type = 100003011 and object_id = '"
            + USER_ID + "' and transaction_info = '" + info + "'").get(0).intValue();
    }

    private static OUserForm form(String userStat) {
        OUserForm form = new OUserForm();
        // An update of the existing user. The other fields repeat the inserted values, so only the
        // status differs between saves.
        form.setOperType(SysMaintainCst.VALUE_OTYPE_UPDATE);
        form.setUserId(USER_ID);
        form.setUserName("lockunit");
        form.setRealName("Lock Unit");
        form.setFtcp("N");
        form.setUserStat(userStat);
        form.setOrganId("1");
        form.setDeptId("1");
        form.setUserType("2");
        form.setDefaultLang("011");
        return form;
    }

    @Test
    public void aLockOrUnlockIsAuditedWhenTheStatusChangesOnly() throws Exception {
        UserEditAction action = new UserEditAction();
        // an enabled user saved enabled: no unlock
        action.doSubmit(form("N"));
        assertEquals(0, audits("User Status: User Account Unlock"));
        // disabled: one lock; saved disabled again: no second lock
        action.doSubmit(form("Y"));
        // Y disables the account. The stored N becomes Y, which gives the first lock row.
        assertEquals(1, audits("User Status: User Account Lock"));
        action.doSubmit(form("Y"));
        assertEquals(1, audits("User Status: User Account Lock"));
        // enabled again: one unlock
        action.doSubmit(form("N"));
        assertEquals(1, audits("User Status: User Account Unlock"));
        // A lock count still at 1 shows that the unlock save wrote no lock.
        assertEquals(1, audits("User Status: User Account Lock"));
    }
}
