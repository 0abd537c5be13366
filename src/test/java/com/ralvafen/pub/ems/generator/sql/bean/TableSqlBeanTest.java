/*
 * Checks how TableSqlBean merges the columns that references bring in. Same-named columns collapse
 * into one, and a reference column that duplicates the key is dropped before the final column list
 * is built. A same-named column of another type is refused with an EMSException.
 */
package com.ralvafen.pub.ems.generator.sql.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvafen.pub.ems.EMSException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The DDL table: columns that references bring in are merged by name and must agree on type. */
public class TableSqlBeanTest {

    private static ColumnSqlBean column(String name, String type) {
        ColumnSqlBean c = new ColumnSqlBean();
        c.setColumnName(name);
        c.setDbType(type);
        return c;
    }

    @Test
    public void mergesReferenceColumnsOfTheSameNameAndDropsTheKeyColumn() {
        TableSqlBean table = new TableSqlBean();
        // Three go in and two are kept: DEPT_ID and Dept_Id merge, so both names and types are
        // compared without regard to case.
        table.addRefColumns(Arrays.asList(column("DEPT_ID", "number(19)"), column("Dept_Id", "NUMBER(19)"),
                column("POLICY_ID", "number(19)")));
        assertEquals(2, table.getRefColumns().size());

        KeySqlBean key = new KeySqlBean();
        List<ColumnSqlBean> pk = new ArrayList<ColumnSqlBean>();
        ColumnSqlBean id = column("POLICY_ID", "number(19)");
        id.setNotNull(true);
        pk.add(id);
        key.setColumns(pk);
        table.setKey(key);
        // Drops the POLICY_ID reference column because the key already has it; mergeColumns then
        // leaves only DEPT_ID, in its first-added spelling.
        table.dealWithDuplicatePKFK();
        table.mergeColumns();
        assertEquals(1, table.getColumns().size());
        assertEquals("DEPT_ID", table.getColumns().get(0).getColumnName());
    }

    @Test
    public void refusesTwoColumnsOfTheSameNameAndAnotherType() {
        TableSqlBean table = new TableSqlBean();
        table.addRefColumns(Arrays.asList(column("DEPT_ID", "number(19)")));
        try {
            table.addRefColumns(Arrays.asList(column("DEPT_ID", "varchar2(20)")));
            fail("two DEPT_ID columns of different types were accepted");
        } catch (EMSException expected) {
            // The message must name the clashing column.
            assertEquals(true, expected.getMessage().contains("DEPT_ID"));
        }
    }
}
