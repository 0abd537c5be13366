/*
 * Tests that ServiceLoader.load reports a failed start as false and succeeds when called again
 * after the data is fixed. The metadata tables live in an in-memory H2 database built by the test.
 * A Hibernate session opened on the same JDBC connection is attached to the thread through
 * HibernateSessionManager3, so the loader and the test's statements share one connection.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.hibernate.cfg.Configuration;
import org.junit.Test;

/**
 * The start of the metadata services (categories, then business objects) over the metadata tables,
 * read through a Hibernate session bound to the thread.
 */
public class ServiceLoaderTest {

    @Test
    public void aStartThatThrowsReportsFalseAndTheNextLoadTriesAgain() throws Exception {
        // With DB_CLOSE_DELAY=-1, H2 keeps the named in-memory database while the JVM runs instead
        // of dropping it when a connection closes.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:ccploader;MODE=Oracle;DB_CLOSE_DELAY=-1");
        Statement st = con.createStatement();
        st.execute("create table T_CCP_META_CATEGORY (ID varchar2(40) primary key, NAME varchar2(100), LABEL varchar2(200),"
            + " DESCRIPTION varchar2(1000), PARENT_URI varchar2(300), CATEGORY_LEVEL varchar2(20), URI varchar2(300))");
        st.execute("create table T_CCP_META_BO (ID varchar2(40) primary key, CATEGORYID varchar2(300), BONAME varchar2(100),"
            + " ENTITYID varchar2(400), LABEL varchar2(200), DESCRIPTION varchar2(1000))");
        st.execute("create table T_CCP_META_PROVIDER (NAME varchar2(300) primary key, IMPLEMENT varchar2(300),"
            + " IS_DEFAULT number(1))");
        // Category newBiz names pol as its PARENT_URI and has the URI pol.newBiz, which is the
        // CATEGORYID given to the business object.
        st.execute("insert into T_CCP_META_CATEGORY values ('1', 'pol', 'Policy', null, null, 'domain', 'pol'),"
            + " ('2', 'newBiz', 'New business', null, 'pol', 'module', 'pol.newBiz')");
        // a business object without its entity: building it throws
        st.execute("insert into T_CCP_META_BO values ('3', 'pol.newBiz', 'cover', null, 'Cover', null)");
        // The session is opened on the same connection, so it sees the rows inserted through st.
        HibernateSessionManager3.attachSession(new Configuration().addResource("com/ralvafen/pub/ccp/ccp.hbm.xml")
            .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect").buildSessionFactory().openSession(con));
        try {
            assertFalse(ServiceLoader.load());

            // The update goes through JDBC and past the session, so the session is cleared before
            // the retry.
            st.execute("update T_CCP_META_BO set ENTITYID = 'pol.newBiz:entity.Cover'");
            HibernateSessionManager3.clear();
            assertTrue(ServiceLoader.load());
            // The lookup key joins the category URI pol.newBiz with the business object name
            // cover.
            assertNotNull(MetaService.getBOMetaByIdentifier("pol.newBiz:bo.cover"));
        } finally {
            // The finally block detaches the session and closes the connection even when an
            // assertion fails, so a session is not left bound to the thread.
            HibernateSessionManager3.detachSession();
            con.close();
        }
    }
}
