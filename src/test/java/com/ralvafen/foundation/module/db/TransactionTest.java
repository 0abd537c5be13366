/*
 * Checks commit and rollback through three routes: the transaction manager the locator supplies,
 * the UserTransaction of Trans, and TransactionTemplate with a manager or data source that fails.
 * Each test writes rows of t_tx_test with DBeanTest.execute and then counts them with a separate
 * query. The tests use distinct ids, 1 to 4, so none clashes with another on the primary key.
 * Release after each test ends the thread's resources.
 */
package com.ralvafen.foundation.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvafen.foundation.module.db.jdbc.EBaoDataSource;
import com.ralvafen.foundation.module.db.jdbc.datasource.locator.DataSourceLocator;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionInternal;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionWrapper;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;
import com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator;
import com.ralvafen.foundation.module.db.transaction.support.JDBCTransactionManager;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;

import java.sql.Connection;
import java.sql.SQLException;

import javax.transaction.UserTransaction;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Commit and rollback through the code's transaction manager (USE_JDBC_TRANSACTION=true) and
 * through Trans, with the DAOs' DBeans inside the transaction.
 */
public class TransactionTest {

    @BeforeClass
    public static void createTable() throws Exception {
        DBeanTest.openDatabase();
        // Created once for the class. The distinct ids per test keep the rows apart.
        DBeanTest.execute("create table t_tx_test (id number(10) primary key)");
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        DBeanTest.closeDatabase();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    private static int count(long id) throws Exception {
        // Because id is the primary key, the count of one id is 0 or 1.
        return DBeanTest.ids("select id from t_tx_test where id = " + id).size();
    }

    @Test
    public void rollbackUndoesAndCommitKeepsTheDaoWrites() throws Exception {
        TransactionManager tm = TransactionManagerLocator.getTransactionManagerLocator()
            .getTransactionManager();
        // Confirms the JDBC manager is the configured one, since the begin and rollback below go
        // through it.
        assertTrue(tm instanceof JDBCTransactionManager);
        tm.doBegin();
        DBeanTest.execute("insert into t_tx_test (id) values (?)", Integer.valueOf(1));
        // The row is seen before rollback, within the same transaction.
        assertEquals(1, count(1));
        tm.doRollback();
        // After the rollback the row is gone.
        assertEquals(0, count(1));

        UserTransaction ut = Trans.getUserTransaction();
        ut.begin();
        DBeanTest.execute("insert into t_tx_test (id) values (?)", Integer.valueOf(2));
        ut.commit();
        // Read back on a new physical connection.
        ResourceDestroyManager.destroyResource();
        // The committed row is still there on a new connection.
        assertEquals(1, count(2));
    }

    @Test
    public void commitBeforeBeginIsRefused() throws Exception {
        TransactionManager tm = TransactionManagerLocator.getTransactionManagerLocator()
            .getTransactionManager();
        try {
            // Commit with no transaction begun must throw a RuntimeException whose message starts
            // with the text checked below.
            tm.doCommit();
            fail("commit without begin");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("Couldn't commit transaction"));
        }
        // After a failed write the rollback leaves nothing behind.
        tm.doBegin();
        DBeanTest.execute("insert into t_tx_test (id) values (?)", Integer.valueOf(3));
        try {
            // The second insert of id 3 breaks the primary key and throws SQLException. The
            // rollback that follows also removes the first insert, so the count below is 0.
            DBeanTest.execute("insert into t_tx_test (id) values (?)", Integer.valueOf(3));
            fail("duplicate key");
        } catch (java.sql.SQLException expected) {
            tm.doRollback();
        }
        assertEquals(0, count(3));
    }

    @Test
    public void aFailedRollbackKeepsTheCommitFailure() throws Exception {
        // A manager whose commit and rollback both throw, to see which exception the template
        // passes on.
        TransactionManager tm = new TransactionManager() {
            public void doBegin() { }
            public void doCommit() { throw new IllegalStateException("commit failed"); }
            public void doRollback() { throw new IllegalStateException("rollback failed"); }
        };
        try {
            // The callback succeeds, so the template commits. The commit throws, and the rollback
            // it then tries throws too.
            new TransactionTemplate(tm).doInTransaction(new CallbackHandler() {
                public Object execute() { return null; }
            });
            fail("commit failure");
        } catch (IllegalStateException expected) {
            // The caller gets the commit failure, not the rollback failure.
            assertEquals("commit failed", expected.getMessage());
        }
    }

    @Test
    public void theWorkOfAFailedCommitIsRolledBack() throws Exception {
        // The configured data source, whose connections are wrapped below.
        final EBaoDataSource dataSource = DataSourceLocator.getDataSourceLocator().getDataSource();
        EBaoDataSource commitFails = new EBaoDataSource() {
            public Connection getConnection() throws SQLException {
                return reconnection(dataSource.getConnection());
            }
            public Connection getConnection(String username, String password) throws SQLException {
                return reconnection(dataSource.getConnection(username, password));
            }
            public Connection reconnection(Connection conn) {
                // Unwraps to the physical connection and wraps it again; only commit is
                // overridden, and it always throws.
                return new ConnectionWrapper(((ConnectionInternal) conn).getReallyConnection()) {
                    public void commit() throws SQLException {
                        throw new SQLException("commit refused");
                    }
                };
            }
        };
        try {
            // JDBCTransactionManager over the failing data source, so the insert of id 4 runs
            // inside its transaction.
            new TransactionTemplate(new JDBCTransactionManager(commitFails)).doInTransaction(new CallbackHandler() {
                public Object execute() {
                    try {
                        DBeanTest.execute("insert into t_tx_test (id) values (?)", Integer.valueOf(4));
                    } catch (Exception e) {
                        // The checked exception from execute is wrapped so it can leave the
                        // callback.
                        throw new IllegalStateException(e);
                    }
                    return null;
                }
            });
            fail("commit failure");
        } catch (RuntimeException expected) {
            // The template reports the failed commit with this message.
            assertEquals("Commit transaction failed", expected.getMessage());
        }
        // Ends the thread's connection before counting, so the count reads what the database kept.
        ResourceDestroyManager.destroyResource();
        // A count of 0 shows the insert was rolled back after the commit failed.
        assertEquals(0, count(4));
    }
}
