package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The limitation roles of a role against the configured H2 database: added ones are linked to the
 * role they are added to.
 */
public class LimitationDSImplTest {

    /** The part's Spring file that applies the schema scripts, when no other test opened the database. */
    private static ClassPathXmlApplicationContext schemaContext;

    @BeforeClass
    public static void createRoles() throws Exception {
        if (count("select count(*) from information_schema.views where table_name = 'ALL_SEQUENCES'") == 0) {
            schemaContext = new ClassPathXmlApplicationContext("META-INF/ls/applicationContext-db.xml");
        }
        execute("insert into T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED) values (9311, 'Unit profile', 1, 'N')");
        execute("insert into T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, SUB_ROLE_TYPE, DISABLED) values"
            + " (9312, 'Unit actions', 2, 90, 'N'), (9313, 'Unit organs', 2, 3, 'N')");
        ResourceDestroyManager.destroyResource();
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        if (schemaContext != null) {
            execute("drop all objects");
            schemaContext.close();
            schemaContext = null;
        } else {
            execute("delete from T_GROUPROLE_ROLE where GROUPROLE_ID = 9311");
            execute("delete from T_ROLE where ROLE_ID in (9311, 9312, 9313)");
        }
        ResourceDestroyManager.destroyResource();
    }

    @After
    public void release() {
        ResourceDestroyManager.destroyResource();
    }

    private static void execute(String sql) throws Exception {
        DBean db = new DBean();
        PreparedStatement ps = null;
        try {
            db.connect();
            ps = db.getConnection().prepareStatement(sql);
            ps.execute();
        } finally {
            DBean.closeAll(null, ps, db);
        }
    }

    private static int count(String sql) throws Exception {
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            db.connect();
            ps = db.getConnection().prepareStatement(sql);
            rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            DBean.closeAll(rs, ps, db);
        }
    }

    @Test
    public void addedLimitationRolesBelongToTheRole() throws Exception {
        LimitationDSImpl ds = new LimitationDSImpl();
        ds.addRoleLimitations(Long.valueOf(9311), Arrays.asList("9312", "9313"));
        List roles = ds.getLImitationByRoleId(Long.valueOf(9311));
        assertEquals(2, roles.size());
        assertEquals(2, count("select count(*) from T_GROUPROLE_ROLE where GROUPROLE_ID = 9311 and ROLE_ID in (9312, 9313)"));
    }
}
