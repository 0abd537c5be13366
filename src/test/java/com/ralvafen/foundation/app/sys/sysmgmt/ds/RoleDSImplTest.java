/*
 * Checks that a failed user role lookup of RoleDSImpl is not kept in the cache. With the user role
 * table renamed away the lookup throws. After the table is restored, the same service instance
 * returns roles. The cache is cleared before and after, so no earlier lookup can answer from
 * cache.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import static com.ralvafen.foundation.module.db.DBeanTest.execute;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The cached role lookups of RoleDSImpl against the configured H2 database. */
public class RoleDSImplTest {

    @BeforeClass
    public static void openDatabase() throws Exception {
        DBeanTest.openDatabase();
        Cache.clearAll();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        Cache.clearAll();
        DBeanTest.closeDatabase();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    @Test
    public void aFailedUserRoleQueryRunsAgainOnTheNextLookup() throws Exception {
        RoleDSImpl ds = new RoleDSImpl();
        // Makes the query fail without deleting any rows.
        execute("alter table T_USER_ROLE rename to T_USER_ROLE_AWAY");
        try {
            ds.getUserRoles("admin");
            fail("the user role query ran without its table");
        } catch (RuntimeException expected) {
        } finally {
            // Restores the table even if the lookup succeeds, so later tests see it under its
            // name.
            execute("alter table T_USER_ROLE_AWAY rename to T_USER_ROLE");
        }
        // Relies on the database giving admin at least one role.
        assertFalse(ds.getUserRoles("admin").isEmpty());
    }
}
