package com.ralvafen.foundation.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.app.audit.data.TAuditTranType;
import com.ralvafen.foundation.app.audit.data.TAuditTranTypeDao;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionInternal;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.junit.Test;

/**
 * DBean against the configured H2 database: connect, query, close, paging SQL and sequences.
 */
public class DBeanTest {

    /**
     * The part's Spring file that applies the schema scripts, started on its own when no
     * application context of this JVM has opened the database yet.
     */
    private static ClassPathXmlApplicationContext schemaContext;

    public static void openDatabase() throws Exception {
        if (schemaContext == null && ids("select 1 as id from information_schema.views"
            + " where table_name = 'ALL_SEQUENCES'").isEmpty()) {
            schemaContext = new ClassPathXmlApplicationContext("META-INF/ls/applicationContext-db.xml");
        }
    }

    /**
     * A database these tests opened is emptied again, so that the application context of a later
     * test applies the scripts to it as to a new one.
     */
    public static void closeDatabase() throws Exception {
        if (schemaContext != null) {
            execute("drop all objects");
            schemaContext.close();
            schemaContext = null;
        }
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        closeDatabase();
    }

    @BeforeClass
    public static void createRows() throws Exception {
        openDatabase();
        execute("create table t_dbean_test (id number(10) primary key, name varchar2(20))");
        for (int i = 1; i <= 25; i++) {
            execute("insert into t_dbean_test (id, name) values (?, ?)", Integer.valueOf(i), "row" + i);
        }
        ResourceDestroyManager.destroyResource();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    public static void execute(String sql, Object... params) throws Exception {
        DBean db = new DBean();
        PreparedStatement ps = null;
        try {
            db.connect();
            ps = db.getConnection().prepareStatement(sql);
            DBean.setParameters(ps, Arrays.asList(params));
            ps.execute();
        } finally {
            DBean.closeAll(null, ps, db);
        }
    }

    public static List<Long> ids(String sql) throws Exception {
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Long> ids = new ArrayList<Long>();
        try {
            db.connect();
            ps = db.getConnection().prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                ids.add(rs.getLong("id"));
            }
            return ids;
        } finally {
            DBean.closeAll(rs, ps, db);
        }
    }

    @Test
    public void connectQueryAndCloseShareTheThreadConnection() throws Exception {
        DBean db = new DBean(true);
        db.connect();
        PreparedStatement ps = db.getConnection().prepareStatement(
            "select name from t_dbean_test where id = ? and name like ?");
        DBean.setParameters(ps, Arrays.asList(Integer.valueOf(7), "row%"));
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals("row7", rs.getString(1));
        Connection physical = ((ConnectionInternal) db.getConnection()).getReallyConnection();

        // A second DBean on the same thread works on the same physical connection.
        DBean other = new DBean(false, false);
        other.connect();
        assertSame(physical, ((ConnectionInternal) other.getConnection()).getReallyConnection());
        other.close();

        // close() ends what this DBean opened, not the thread's connection.
        db.close();
        assertTrue(ps.isClosed());
        assertTrue(rs.isClosed());
        assertFalse(physical.isClosed());

        // At the end of the request the physical connection is closed.
        ResourceDestroyManager.destroyResource();
        assertTrue(physical.isClosed());
        assertEquals(Arrays.asList(7L), ids("select id from t_dbean_test where id = 7"));
    }

    @Test
    public void pageSqlReturnsTheRowsOfThePage() throws Exception {
        String sql = "select id from t_dbean_test order by id";
        List<Long> expected = new ArrayList<Long>();
        for (long i = 11; i <= 20; i++) {
            expected.add(i);
        }
        assertEquals(expected, ids(DBean.pageSQL(sql, 2, 10)));
        assertEquals(Arrays.asList(21L, 22L, 23L, 24L, 25L), ids(DBean.pageSQL(sql, 3, 10)));
        assertEquals(Arrays.asList(1L, 2L), ids(DBean.pageSQL(sql, 1, 2)));
        assertTrue(ids(DBean.pageSQL(sql, 4, 10)).isEmpty());
    }

    @Test
    public void criteriaPagingReturnsThePageOnly() throws Exception {
        // the seeded transaction types 1, 2, 3: from row 1, one row is type 2 alone
        List page = new TAuditTranTypeDao().query(new ArrayList(), Arrays.asList("TRANSACTION_TYPE"), 1, 1);
        assertEquals(1, page.size());
        assertEquals(Long.valueOf(2), ((TAuditTranType) page.get(0)).getTransactionType());
    }

    @Test
    public void sequenceHandsOutTheBlockOfOneNextval() throws Exception {
        execute("create sequence s_dbean_test start with 100 increment by 20");
        assertEquals(100L, Sequence.getNextValue("S_DBEAN_TEST"));
        assertEquals(101L, Sequence.getNextValue("S_DBEAN_TEST"));
        assertEquals(102L, DBUtils.getNextSequenceValue("S_DBEAN_TEST"));
        // The step read from ALL_SEQUENCES made the first NEXTVAL cover 100..119.
        DBean db = new DBean();
        db.connect();
        ResultSet rs = db.getConnection().createStatement().executeQuery(
            "select s_dbean_test.nextval from dual");
        assertTrue(rs.next());
        assertEquals(120L, rs.getLong(1));
        db.close();
    }
}
