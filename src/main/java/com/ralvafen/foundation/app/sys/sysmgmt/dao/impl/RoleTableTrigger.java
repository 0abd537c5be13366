/*
 * H2 calls init first, which records which of the two tables the trigger sits on and that table's
 * column order; fire relies on both. Each row change then becomes at most one DELETE and one MERGE
 * on T_ROLE. All column access goes through get, which maps a column name to its index in the row
 * array.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.h2.api.Trigger;

/**
 * Database trigger on T_GROUPROLE and T_LIMITATION (db/sysmgmt.sql). The DAOs write a profile to
 * T_GROUPROLE and a limitation role to T_LIMITATION only, while every role reader goes through
 * T_ROLE; the database keeps the T_ROLE row of each (same id, role type 1 or 2) in step with it.
 */
public class RoleTableTrigger implements Trigger {

    /**
     * H2's MERGE with KEY (ROLE_ID) updates the row with that ROLE_ID if one exists and inserts it
     * otherwise, so repeated updates of the same source row never duplicate it.
     */
    private static final String MERGE_ROLE = "MERGE INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, "
            + "SUB_ROLE_TYPE, DISABLED, ROLE_DESC, OWNER_ORG_ID, GROUPROLE_ID, LIMITATION_ID, "
            + "INSERT_TIME, INSERT_ID, UPDATE_TIME, UPDATE_ID) KEY (ROLE_ID) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    private static final String DELETE_ROLE = "DELETE FROM T_ROLE WHERE ROLE_ID = ?";

    private boolean profile;

    /**
     * JDBC getColumns orders columns by ordinal position, so each name's index here equals its
     * index in the row arrays H2 passes to fire.
     */
    private final List<String> columns = new ArrayList<String>();

    @Override
    public void init(Connection conn, String schemaName, String triggerName, String tableName,
            boolean before, int type) throws SQLException {
        profile = "T_GROUPROLE".equalsIgnoreCase(tableName);
        ResultSet rs = conn.getMetaData().getColumns(null, schemaName, tableName, null);
        try {
            while (rs.next()) {
                columns.add(rs.getString("COLUMN_NAME").toUpperCase());
            }
        } finally {
            rs.close();
        }
    }

    @Override
    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        String idColumn = profile ? "GROUPROLE_ID" : "LIMITATION_ID";
        // For example, an update that changes the id from 5 to 7 deletes T_ROLE row 5 here, and
        // the merge below writes row 7. An insert has no old row and skips this step.
        if (oldRow != null && (newRow == null || !Objects.equals(get(oldRow, idColumn), get(newRow, idColumn)))) {
            PreparedStatement ps = conn.prepareStatement(DELETE_ROLE);
            try {
                ps.setObject(1, get(oldRow, idColumn));
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        }
        if (newRow == null) {
            return;
        }
        Object id = get(newRow, idColumn);
        PreparedStatement ps = conn.prepareStatement(MERGE_ROLE);
        try {
            ps.setObject(1, id);
            ps.setObject(2, get(newRow, profile ? "GROUPROLE_NAME" : "LIMITATION_NAME"));
            // Role type 1 marks a profile copied from T_GROUPROLE and 2 a limitation role. The sub
            // type, the owner organisation and the two back-reference ids are filled only on the
            // matching side.
            ps.setInt(3, profile ? 1 : 2);
            ps.setObject(4, profile ? null : get(newRow, "LIMITATION_TYPE"));
            ps.setObject(5, get(newRow, "DISABLED"));
            ps.setObject(6, get(newRow, profile ? "GROUPROLE_DESC" : "LIMITATION_DESC"));
            ps.setObject(7, profile ? get(newRow, "ORG_ID") : null);
            ps.setObject(8, profile ? id : null);
            ps.setObject(9, profile ? null : id);
            ps.setObject(10, get(newRow, "INSERT_TIME"));
            ps.setObject(11, get(newRow, "INSERT_ID"));
            ps.setObject(12, get(newRow, "UPDATE_TIME"));
            ps.setObject(13, get(newRow, "UPDATE_ID"));
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * A name missing from columns yields null instead of failing. Matching is case-sensitive,
     * which is why init upper-cases the names.
     */
    private Object get(Object[] row, String column) {
        int i = columns.indexOf(column);
        return i < 0 ? null : row[i];
    }

    @Override
    public void close() {
    }

    @Override
    public void remove() {
    }
}
