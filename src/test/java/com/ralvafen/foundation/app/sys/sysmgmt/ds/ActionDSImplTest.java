/*
 * Checks that updating the roles of action UNIT_PARENT also replaces the roles of its child action
 * UNIT_CHILD. Setup gives the child roles 9601 and 9602 and gives the parent none. It clears the
 * cache so that stale action data cannot hide the new rows. Cleanup deletes the link rows before
 * the actions and clears the cache again.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import static com.ralvafen.foundation.module.db.DBeanTest.execute;
import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The roles of an action and of the actions under it, against the configured H2 database. */
public class ActionDSImplTest {

    @BeforeClass
    public static void createActions() throws Exception {
        DBeanTest.openDatabase();
        execute("insert into T_ACTION (ACTION_CODE, ACTION_ID, ACTION_NAME, LIST_ORDER, PARENT_ID) values"
            + " (9601, 'UNIT_PARENT', 'Unit parent', 1, null), (9602, 'UNIT_CHILD', 'Unit child', 2, 'UNIT_PARENT')");
        // The child starts with two roles. The later check that it holds only 9601 therefore shows
        // that 9602 was removed, not just that 9601 was added.
        execute("insert into T_ROLE_ACTION (ACTION_ID, ROLE_ID) values ('UNIT_CHILD', 9601), ('UNIT_CHILD', 9602)");
        ResourceDestroyManager.destroyResource();
        Cache.clearAll();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        execute("delete from T_ROLE_ACTION where ACTION_ID in ('UNIT_PARENT', 'UNIT_CHILD')");
        execute("delete from T_ACTION where ACTION_ID in ('UNIT_PARENT', 'UNIT_CHILD')");
        Cache.clearAll();
        DBeanTest.closeDatabase();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    @Test
    public void theActionsUnderAnActionGetExactlyItsNewRoles() throws Exception {
        // Gives the parent the single role 9601.
        new ActionDSImpl().updateAccessRightRoles("UNIT_PARENT", Collections.singletonList(Long.valueOf(9601)));
        // Exactly [9601] for the child means 9602 is gone and no duplicate of 9601 was added.
        assertEquals(Arrays.asList(Long.valueOf(9601)),
            DBeanTest.ids("select ROLE_ID as id from T_ROLE_ACTION where ACTION_ID = 'UNIT_CHILD'"));
        assertEquals(Arrays.asList(Long.valueOf(9601)),
            DBeanTest.ids("select ROLE_ID as id from T_ROLE_ACTION where ACTION_ID = 'UNIT_PARENT'"));
    }
}
