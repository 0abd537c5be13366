/*
 * Checks that the hierarchy query of TRoleDaoImpl, asked for top-level operation roles, returns a
 * role whose module has parent '0'. It also checks that the query leaves out a role whose module
 * sits under another module. Setup inserts modules 9561 at the top and 9562 under it, with one
 * role of type 3 on each. Cleanup deletes the roles before their modules.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import static com.ralvafen.foundation.module.db.DBeanTest.execute;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Role queries of TRoleDaoImpl against the configured H2 database. */
public class TRoleDaoImplTest {

    @BeforeClass
    public static void createRoles() throws Exception {
        DBeanTest.openDatabase();
        execute("insert into T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME) values ('9561', '0', 'Unit top'), ('9562', '9561', 'Unit sub')");
        execute("insert into T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) values"
            + " (9561, 'Unit top', 3, 'N', 9561), (9562, 'Unit sub', 3, 'N', 9562)");
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        execute("delete from T_ROLE where ROLE_ID in (9561, 9562)");
        execute("delete from T_MODULE where MODULE_ID in ('9561', '9562')");
        DBeanTest.closeDatabase();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    @Test
    public void topLevelModuleRolesAreThoseWithoutAParentModuleRole() throws Exception {
        Set<Long> ids = new HashSet<Long>();
        // Passing true asks for the top-level case this test covers. The result is a raw list, so
        // each item is cast to Role.
        for (Object role : new TRoleDaoImpl().findForHierarchyQurery(RoleType.ROLETYPE_OPERATION, true)) {
            ids.add(((Role) role).getRoleId());
        }
        // The id set is the failure message, so a failure shows what the query returned.
        assertTrue(ids.toString(), ids.contains(Long.valueOf(9561)));
        assertFalse(ids.toString(), ids.contains(Long.valueOf(9562)));
    }
}
