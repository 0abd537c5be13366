package com.ralvafen.foundation.module.db;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.resource.EnvResourceManager;
import com.ralvafen.foundation.module.db.data.DBObjectOwner;
import com.ralvafen.foundation.module.db.jdbc.datasource.DataSourceConstant;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Small database helpers shared by the DAOs.
 */
public class DBUtils {

    /**
     * Closes the given result set, statement and DBean, skipping those that are null.
     */
    public static void clear(ResultSet rs, Statement stmt, DBean db) {
        DBean.closeAll(rs, stmt, db);
    }

    public static long getNextSequenceValue(String sequenceName) {
        return Sequence.getNextValue(sequenceName);
    }

    /**
     * Splits "OWNER.NAME" into owner and name; a name without owner belongs to env DB_OWNER, or,
     * when that is not set, to the user the data source logs in as (the user's own schema).
     */
    public static DBObjectOwner getDBObjectOwner(String name) {
        String owner = null;
        String objectName = name;
        int dot = name.indexOf('.');
        if (dot >= 0) {
            owner = name.substring(0, dot);
            objectName = name.substring(dot + 1);
        } else {
            owner = Env.DB_OWNER;
            if (owner == null || owner.trim().length() == 0) {
                owner = EnvResourceManager.getValue(DataSourceConstant.USERNAME);
            }
        }
        return new DBObjectOwner(owner == null ? null : owner.trim().toUpperCase(),
            objectName.trim().toUpperCase());
    }

    /**
     * Reads the CLOB column of the first row of the table that matches the condition; null when
     * no row matches or the value is null.
     */
    public static char[] readClob(String table, String column, String condition)
            throws SQLException, ClassNotFoundException, IOException {
        DBean db = new DBean(false, false);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            db.connect();
            stmt = db.getConnection().createStatement();
            rs = stmt.executeQuery("select " + column + " from " + table + " where " + condition);
            if (!rs.next()) {
                return null;
            }
            Clob clob = rs.getClob(1);
            if (clob == null) {
                return null;
            }
            Reader reader = clob.getCharacterStream();
            StringWriter writer = new StringWriter();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            reader.close();
            return writer.toString().toCharArray();
        } finally {
            clear(rs, stmt, db);
        }
    }
}
