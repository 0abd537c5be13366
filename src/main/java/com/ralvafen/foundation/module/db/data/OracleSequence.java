/*
 * Hands out values of one named Oracle sequence while querying the database only once per block of
 * increment values. The constructor reads the sequence's INCREMENT_BY from ALL_SEQUENCES. getValue
 * fetches NEXTVAL when the local block is used up, then returns consecutive numbers from it. Each
 * database access opens and closes its own DBean.
 */
package com.ralvafen.foundation.module.db.data;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBUtils;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A sequence from the Oracle database. Note the get()-methods are currently
 * synchronized.
 *
 */
public class OracleSequence {
    /** JVM log facility */
    private static final Log logger = Log.getLogger(OracleSequence.class);

    private String name = null;

    /**
     * The next value to return from the current block.
     */
    private long value = 0;

    /**
     * The count of values left in the current block. Zero makes the next getValue call fetch
     * NEXTVAL.
     */
    private int cache = 0;

    private int increment = 0;

    public OracleSequence(String name) {
        super();
        this.name = name;
        this.increment = getSequenceIncrementFromDB();
    }

    /** Uses cache to store the value */
    public synchronized long getValue() {
        long retValue = 0;
        if (cache == 0) {
            // With increment 20 and NEXTVAL 100, calls return 100 through 119 and then fetch
            // again. Blocks fetched this way do not overlap because each NEXTVAL jumps by the same
            // increment.
            value = getNextSequenceValueFromDB();
            cache = increment;
        }
        retValue = value;
        value++;
        cache--;
        return retValue;
    }

    private int getSequenceIncrementFromDB() {
        // DBUtils splits the name into object name and owner, so the lookup can match
        // SEQUENCE_NAME and SEQUENCE_OWNER.
        DBObjectOwner dbObjectOwner = DBUtils.getDBObjectOwner(name);
        // Stays 1 when no matching row exists, which makes every getValue call fetch NEXTVAL.
        int result = 1;
        DBean db = new DBean(false, false);
        try {
            db.connect();
            Connection con = db.getConnection();

            PreparedStatement pst = con
                    .prepareStatement("SELECT INCREMENT_BY FROM ALL_SEQUENCES WHERE SEQUENCE_NAME=? and SEQUENCE_OWNER=?");
            pst.setString(1, dbObjectOwner.getObjectName());
            pst.setString(2, dbObjectOwner.getObjectOwner());

            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                result = rs.getInt("INCREMENT_BY");
            } else {
                logger.warn("sequence not found in database:" + name);
            }
            rs.close();
            pst.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.close();
        }

        return result;

    }

    /** Gets the next value from the Database */
    private long getNextSequenceValueFromDB() {
        // The name is concatenated into the SQL text, upper-cased, because a sequence name cannot
        // be a bind parameter.
        return executeSQLStatement("SELECT " + name.toUpperCase() + ".NEXTVAL FROM DUAL");
    }

    private long executeSQLStatement(String sql) {
        DBean db = new DBean(false, false);
        Statement stmt = null;
        ResultSet rset = null;
        try {
            long retValue = 0;
            db.connect();
            Connection conn = db.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sql);
            rset.next();
            retValue = rset.getLong(1);
            return retValue;
        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);

        } finally {
            closeDb(rset, stmt, db);
        }
    }

    /**
     * The DBean is closed in the finally block, so it is released even when closing the result set
     * or statement throws.
     */
    private void closeDb(ResultSet rs, Statement ps, DBean db) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
        } catch (SQLException e) {
            throw new RTException(e);
        }finally {
            if(db != null){
                db.close();
            }
        }
    }
}
