/*
 * Exercises Para's parameter reads and updates against the test database, which is opened once for
 * the class. Each test writes inside inRolledBackTransaction, which rolls back and then clears the
 * parameter cache so that undone values cannot be read later. Rows inserted outside that
 * transaction with DBeanTest.execute are deleted in finally blocks. The tests cover four kinds of
 * value: organisation-bound values read through a parent organisation, single values, definitions
 * added after the cache was filled, and date-bound values with an open end.
 */
package com.ralvafen.foundation.module.para;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;
import com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator;

import java.util.Date;
import java.util.GregorianCalendar;

import org.hibernate.criterion.Restrictions;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParaTest {

    @BeforeClass
    public static void openDatabase() throws Exception {
        DBeanTest.openDatabase();
    }

    @AfterClass
    public static void closeDatabase() throws Exception {
        // Clearing the static cache before closing keeps values cached here from reaching other
        // test classes that share it.
        Cache.clearAll();
        DBeanTest.closeDatabase();
    }

    /** Runs the updates in a transaction that is rolled back, and forgets the cached parameters. */
    private static void inRolledBackTransaction(Runnable updates) {
        TransactionManager tm = TransactionManagerLocator.getTransactionManagerLocator().getTransactionManager();
        tm.doBegin();
        try {
            updates.run();
        } finally {
            // Rollback sits in finally so that a failed assertion inside the updates still undoes
            // the writes. The cache clear comes after it because values cached during the updates
            // no longer match the database.
            tm.doRollback();
            Cache.clearAll();
        }
    }

    @Test
    public void aBranchReadsTheValueItsParentGetsLater() throws Exception {
        // Organisation 90 is made a child of organisation 1 outside the rolled-back transaction,
        // so the finally block must delete it.
        DBeanTest.execute("insert into T_ORG (ORGAN_ID, PARENT_ID, ORGAN_CODE, COMPANY_NAME) values (90, 1, 'BR', 'Branch')");
        // Clearing after the insert makes the next reads load the organisations again, now
        // including the new branch.
        Cache.clearAll();
        try {
            inRolledBackTransaction(new Runnable() {
                public void run() {
                    // the test clock's day offset, a parameter bound to organisations
                    Para.updateOrgRelaValue(1001000002L, "91", "2");
                    // A value set for organisation 91 gives branch 90 nothing, so the branch has
                    // no value of its own yet.
                    assertNull(Para.getParaValue(1001000002L, "90", null, null));
                    Para.updateOrgRelaValue(1001000002L, "1", "3");
                    // After its parent, organisation 1, gets 3, branch 90 reads 3 without a row of
                    // its own. This includes a change made after the branch was first read.
                    assertEquals("3", Para.getParaValue(1001000002L, "90", null, null));
                }
            });
        } finally {
            DBeanTest.execute("delete from T_ORG where ORGAN_ID = 90");
        }
    }

    @Test
    public void aNewSingleValueIsReadInTheNextRequest() {
        // Reading 6 first caches the single value before it is updated.
        assertEquals("6", Para.getParaValue(1002010001L));
        // destroyResource ends the current request's resources, so the update and read below
        // belong to the next request.
        ResourceDestroyManager.destroyResource();
        inRolledBackTransaction(new Runnable() {
            public void run() {
                Para.updateSingleValue(1002010001L, "8");
                assertEquals("8", Para.getParaValue(1002010001L));
            }
        });
    }

    @Test
    public void definitionsCreatedAfterTheCacheWasLoadedTakeAndReadTheirValues() throws Exception {
        // Clearing and then reading fills the cache before the two definitions below exist, so the
        // updates must work for definitions the cache never loaded.
        Cache.clearAll();
        assertEquals("6", Para.getParaValue(1002010001L));
        // ORGAN_RELA 'Y' makes 1001000091 organisation-bound. 1001000092 has every relation flag
        // 'N' and is read as a single value.
        DBeanTest.execute("insert into T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA) values (1001000091, 'FEE', 1001, '1', 'Y', 'N', 'N')");
        DBeanTest.execute("insert into T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA) values (1001000092, 'LIMIT', 1001, '1', 'N', 'N', 'N')");
        try {
            inRolledBackTransaction(new Runnable() {
                public void run() {
                    Para.updateOrgRelaValue(1001000091L, "1", "5");
                    assertEquals("5", Para.getParaValue(1001000091L, "1", null, null));
                    Para.updateSingleValue(1001000092L, "7");
                    assertEquals("7", Para.getParaValue(1001000092L));
                }
            });
        } finally {
            DBeanTest.execute("delete from T_PARA_DEF where PARA_ID in (1001000091, 1001000092)");
        }
    }

    @Test
    public void aValueWithAnOpenEndIsUpdatedInItsOwnRow() throws Exception {
        DBeanTest.execute("insert into T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA) values (1001000090, 'RATE', 1001, '1', 'N', 'N', 'Y')");
        Cache.clearAll();
        try {
            inRolledBackTransaction(new Runnable() {
                public void run() {
                    Date start = new GregorianCalendar(2024, 0, 1).getTime();
                    // Both updates have the same start and a null end. Exactly one ParaVal row for
                    // the id must remain, so the second update rewrites the first row instead of
                    // adding another.
                    Para.updateDateRelaValue(1001000090L, start, null, "1");
                    Para.updateDateRelaValue(1001000090L, start, null, "2");
                    assertEquals(1, HibernateSession3.currentSession().createCriteria(ParaVal.class)
                            .add(Restrictions.eq("paraId", 1001000090L)).list().size());
                }
            });
        } finally {
            DBeanTest.execute("delete from T_PARA_DEF where PARA_ID = 1001000090");
        }
    }
}
