/*
 * Checks that adding limitation roles to role 9311 links each of them to it. Setup inserts role
 * 9311 of type 1, and roles 9312 and 9313 of type 2 with different sub-types. The test adds both
 * by string id, reads them back through the same service, and checks the T_GROUPROLE_ROLE rows.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import static com.ralvafen.foundation.module.db.DBeanTest.execute;
import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The limitation roles of a role against the configured H2 database: added ones are linked to the
 * role they are added to.
 */
public class LimitationDSImplTest {

    @BeforeClass
    public static void createRoles() throws Exception {
        DBeanTest.openDatabase();
        execute("insert into T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED) values (9311, 'Unit profile', 1, 'N')");
        // The sub-types differ, 90 and 3, so the check covers more than one kind of limitation
        // role.
        execute("insert into T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, SUB_ROLE_TYPE, DISABLED) values"
            + " (9312, 'Unit actions', 2, 90, 'N'), (9313, 'Unit organs', 2, 3, 'N')");
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        execute("delete from T_GROUPROLE_ROLE where GROUPROLE_ID = 9311");
        execute("delete from T_ROLE where ROLE_ID in (9311, 9312, 9313)");
        DBeanTest.closeDatabase();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    @Test
    public void addedLimitationRolesBelongToTheRole() throws Exception {
        LimitationDSImpl ds = new LimitationDSImpl();
        // The roles to add are passed as strings, while the target role id is a Long.
        ds.addRoleLimitations(Long.valueOf(9311), Arrays.asList("9312", "9313"));
        List roles = ds.getLImitationByRoleId(Long.valueOf(9311));
        // Both added roles are read back for 9311.
        assertEquals(2, roles.size());
        // Ordered by ROLE_ID, so the list comparison does not depend on insert order.
        assertEquals(Arrays.asList(Long.valueOf(9312), Long.valueOf(9313)), DBeanTest.ids(
            "select ROLE_ID as id from T_GROUPROLE_ROLE where GROUPROLE_ID = 9311 order by ROLE_ID"));
    }
}
