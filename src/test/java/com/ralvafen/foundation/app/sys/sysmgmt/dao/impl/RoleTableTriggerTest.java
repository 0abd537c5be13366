package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** The T_ROLE rows of profiles and limitation roles follow their own tables (db/sysmgmt.sql). */
public class RoleTableTriggerTest {

    @Test
    public void keepsTheRoleRowsOfProfilesAndLimitationsInStep() throws Exception {
        Connection c = DriverManager.getConnection("jdbc:h2:mem:roletrigger;MODE=Oracle");
        Statement s = c.createStatement();
        s.execute("CREATE TABLE T_ROLE (ROLE_ID NUMBER(10) PRIMARY KEY, ROLE_NAME VARCHAR2(200), ROLE_TYPE NUMBER(4),"
            + " SUB_ROLE_TYPE NUMBER(4), DISABLED CHAR(1), ROLE_DESC VARCHAR2(500), INSERT_TIME TIMESTAMP,"
            + " INSERT_ID NUMBER(10), UPDATE_TIME TIMESTAMP, UPDATE_ID NUMBER(10), OWNER_ORG_ID NUMBER(10),"
            + " MODULE_ID NUMBER(10), ORG_ID NUMBER(10), LIMITATION_ID NUMBER(10), GROUPROLE_ID NUMBER(10))");
        s.execute("CREATE TABLE T_GROUPROLE (DISABLED VARCHAR2(255), GROUPROLE_DESC VARCHAR2(255), GROUPROLE_ID NUMBER(19),"
            + " GROUPROLE_NAME VARCHAR2(255), INSERT_ID NUMBER(19), INSERT_TIME TIMESTAMP, ORG_ID NUMBER(19),"
            + " UPDATE_ID NUMBER(19), UPDATE_TIME TIMESTAMP)");
        s.execute("CREATE TABLE T_LIMITATION (DISABLED VARCHAR2(255), INSERT_ID NUMBER(19), INSERT_TIME TIMESTAMP,"
            + " LIMITATION_DESC VARCHAR2(255), LIMITATION_ID NUMBER(19), LIMITATION_NAME VARCHAR2(255),"
            + " LIMITATION_TYPE VARCHAR2(255), UPDATE_ID NUMBER(19), UPDATE_TIME TIMESTAMP)");
        for (String t : new String[] {"T_GROUPROLE", "T_LIMITATION"}) {
            s.execute("CREATE TRIGGER TRG_" + t + " AFTER INSERT, UPDATE, DELETE ON " + t
                + " FOR EACH ROW CALL '" + RoleTableTrigger.class.getName() + "'");
        }

        s.execute("INSERT INTO T_GROUPROLE (GROUPROLE_ID, GROUPROLE_NAME, ORG_ID, DISABLED) VALUES (1000, 'Clerks', 1, 'N')");
        s.execute("INSERT INTO T_LIMITATION (LIMITATION_ID, LIMITATION_NAME, LIMITATION_TYPE, DISABLED) VALUES (1001, 'Actions', '90', 'N')");
        assertEquals("1000 Clerks 1 null 1 1000 null|1001 Actions 2 90 null null 1001|", roles(s));

        s.execute("UPDATE T_GROUPROLE SET GROUPROLE_NAME = 'Tellers' WHERE GROUPROLE_ID = 1000");
        s.execute("DELETE FROM T_LIMITATION WHERE LIMITATION_ID = 1001");
        assertEquals("1000 Tellers 1 null 1 1000 null|", roles(s));
        s.execute("DELETE FROM T_GROUPROLE");
        assertFalse(s.executeQuery("SELECT 1 FROM T_ROLE").next());
        c.close();
    }

    private static String roles(Statement s) throws Exception {
        StringBuilder sb = new StringBuilder();
        ResultSet rs = s.executeQuery("SELECT ROLE_ID, ROLE_NAME, ROLE_TYPE, SUB_ROLE_TYPE, OWNER_ORG_ID, GROUPROLE_ID,"
            + " LIMITATION_ID FROM T_ROLE ORDER BY ROLE_ID");
        while (rs.next()) {
            for (int i = 1; i <= 7; i++) {
                sb.append(rs.getString(i)).append(i < 7 ? " " : "|");
            }
        }
        return sb.toString();
    }
}
