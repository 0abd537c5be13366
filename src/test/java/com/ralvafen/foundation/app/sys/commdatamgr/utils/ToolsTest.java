/*
 * Exercises Tools, which runs SQL with bound parameters and maps each result row onto an object by
 * calling one setter per column. Each test gets a fresh in-memory H2 database in Oracle mode
 * holding three column rows, two of them for table 7. The last test uses the shared database
 * opened through DBeanTest instead.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Column;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.module.db.DBeanTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The row mapping every common data manager DAO rests on: each selected column goes to the setter
 * named after it (COLUMN_NAME to setColumn_Name), with bound parameters.
 */
public class ToolsTest {

    /**
     * One connection per test; since it is the only one, closing it also discards the in-memory
     * database, and open creates a new one.
     */
    private Connection conn;

    @Before
    public void open() throws Exception {
        // Oracle mode lets H2 accept the number and varchar2 types used in the create statement.
        conn = DriverManager.getConnection("jdbc:h2:mem:toolstest;MODE=Oracle");
        Tools.excute(conn, "create table T_TAB_MT_COLUMN (COLUMN_ID number, TABLE_ID number, COLUMN_NAME varchar2(30),"
            + " IS_KEY_COLUMN char(1), DATA_TYPE varchar2(2))");
        // Parameters are bound in list order to the question marks, and the null in the next row
        // is stored as SQL NULL.
        Tools.excute(conn, "insert into T_TAB_MT_COLUMN values (?,?,?,?,?)", Arrays.<Object>asList(1, 7, "CODE", "Y", "1"));
        Tools.excute(conn, "insert into T_TAB_MT_COLUMN values (?,?,?,?,?)", Arrays.<Object>asList(2, 7, "START_DATE", null, "5"));
        Tools.excute(conn, "insert into T_TAB_MT_COLUMN values (?,?,?,?,?)", Arrays.<Object>asList(3, 8, "OTHER", "N", "1"));
    }

    @After
    public void close() throws Exception {
        conn.close();
    }

    @Test
    public void mapsEachColumnToTheSetterNamedAfterIt() {
        // The table id is passed as the string '7' against a number column, and only the two rows
        // of table 7 come back, ordered by id.
        List rows = Tools.create(conn, "select * from T_TAB_MT_COLUMN where TABLE_ID=? order by COLUMN_ID",
            T_Tab_Mt_Column.class, Arrays.<Object>asList("7"));
        assertEquals(2, rows.size());
        T_Tab_Mt_Column key = (T_Tab_Mt_Column) rows.get(0);
        // Numeric columns arrive in the object as strings, so COLUMN_ID 1 reads as '1'.
        assertEquals("1", key.getColumn_Id());
        assertEquals("7", key.getTable_Id());
        assertEquals("CODE", key.getColumn_Name());
        assertEquals("Y", key.getIs_Key_Column());
        T_Tab_Mt_Column date = (T_Tab_Mt_Column) rows.get(1);
        assertEquals("START_DATE", date.getColumn_Name());
        assertEquals("5", date.getData_Type());
        // The NULL stored for START_DATE's key flag stays null rather than becoming an empty
        // string.
        assertNull(date.getIs_Key_Column());
    }

    @Test
    public void aColumnWithoutSetterEndsTheMappingWithTheRowsSoFar() {
        // NO_SUCH_FIELD has no setter on T_Tab_Mt_Column, so mapping stops at the first row and no
        // rows are returned, although three match.
        List rows = Tools.create(conn, "select COLUMN_NAME, 'x' NO_SUCH_FIELD from T_TAB_MT_COLUMN", T_Tab_Mt_Column.class);
        assertEquals(0, rows.size());
    }

    /** Against the configured H2 database: the data roles of the role type asked for. */
    @Test
    public void rightRolesAreTheDataRolesOfTheGivenType() throws Exception {
        // Opens the shared database, which must already hold a T_ROLE table.
        DBeanTest.openDatabase();
        try {
            DBeanTest.execute("insert into T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, SUB_ROLE_TYPE, DISABLED) values"
                + " (9321, 'Unit actions', 2, 9390, 'N'), (9322, 'Unit organs', 2, 9391, 'N')");
            List<Long> roleIds = new ArrayList<Long>();
            // Both roles have role type 2 but differ in sub type, so asking for 9390 must return
            // 9321 alone.
            for (Object role : Tools.getRoleRightByType(Integer.valueOf(9390))) {
                roleIds.add(((RoleVO) role).getRoleId());
            }
            assertEquals(Arrays.asList(Long.valueOf(9321)), roleIds);
        } finally {
            // Removes both inserted roles even if the assertion fails, then closes the database.
            DBeanTest.execute("delete from T_ROLE where ROLE_ID in (9321, 9322)");
            DBeanTest.closeDatabase();
        }
    }
}
