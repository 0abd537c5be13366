/*
 * Reads and writes rows of the t_all_sequences table, one row per sequence name. create, update,
 * delete and load each open their own DBean connection, run one prepared statement, release it in
 * finally and wrap any failure in a RuntimeException. Numeric columns are written as decimal
 * strings from BigInteger values and parsed back through toBigInteger, so values beyond the long
 * range survive the round trip. updateSequenceStatus instead works on the caller's connection and
 * closes only its statement, leaving that connection open for the caller.
 */
package com.ralvafen.foundation.module.db.sequence.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.jdbc.JdbcUtils;
import com.ralvafen.foundation.module.db.sequence.model.SequenceDef;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

public class SequenceDefDaoImpl implements SequenceDefDao {
    /**
     * Inserts one row from every field of seq; each numeric field must be non-null because
     * toString is called on it, otherwise the NullPointerException is caught and rethrown wrapped
     * in a RuntimeException.
     */
    public void create(SequenceDef seq) {
        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn
                .prepareStatement(
                    "insert into t_all_sequences (name, min_value, max_value, increment_by, cache_size, last_number, cycle_flag) values(?,?,?,?,?,?,?)");
            pstmt.setString(1, seq.getName());
            pstmt.setString(2, seq.getMinValue().toString());
            pstmt.setString(3, seq.getMaxValue().toString());
            pstmt.setString(4, seq.getIncrement().toString());
            pstmt.setString(5, seq.getCacheSize().toString());
            pstmt.setString(6, seq.getLastNumber().toString());
            pstmt.setString(7, seq.getCycleFlag());
            pstmt.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

    @Override
    public void delete(String name) {
        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement("delete from t_all_sequences where name = ?");
            pstmt.setString(1, name);
            pstmt.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

    /**
     * Returns null when no row matches; if several rows share the name, the loop overwrites seq on
     * each pass, so the last row read wins.
     */
    public SequenceDef load(String name) {
        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn.prepareStatement("select * from t_all_sequences where name = ?");
            pstmt.setString(1, name);
            rs = pstmt.executeQuery();
            SequenceDef seq = null;
            while (rs.next()) {
                seq = new SequenceDef();
                seq.setName(rs.getString("name"));
                // Blank or null columns become null fields through toBigInteger rather than
                // failing the load.
                seq.setMinValue(toBigInteger(rs.getString("min_value")));
                seq.setMaxValue(toBigInteger(rs.getString("max_value")));
                seq.setLastNumber(toBigInteger(rs.getString("last_number")));
                seq.setIncrement(toBigInteger(rs.getString("increment_by")));
                seq.setCycleFlag(rs.getString("cycle_flag"));
                seq.setCacheSize(toBigInteger(rs.getString("cache_size")));
            }
            return seq;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

    /**
     * Maps null, empty or whitespace-only text to null; any other text must be a base-10 integer
     * such as "100" or "-5", or a NumberFormatException propagates and load wraps it.
     */
    private BigInteger toBigInteger(String val) {
        if (StringUtils.isBlank(val)) {
            return null;
        } else {
            return new BigInteger(val);
        }
    }

    @Override
    public void update(SequenceDef seq) {
        DBean db = new DBean(false, false);
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            db.connect();
            conn = db.getConnection();
            pstmt = conn
                .prepareStatement(
                    "update t_all_sequences set min_value = ?, max_value = ?, increment_by = ?, cache_size = ?, last_number = ?, cycle_flag = ? where name=?");
            pstmt.setString(1, seq.getMinValue().toString());
            pstmt.setString(2, seq.getMaxValue().toString());
            pstmt.setString(3, seq.getIncrement().toString());
            pstmt.setString(4, seq.getCacheSize().toString());
            pstmt.setString(5, seq.getLastNumber().toString());
            pstmt.setString(6, seq.getCycleFlag());
            pstmt.setString(7, seq.getName());
            pstmt.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            DBean.closeAll(null, pstmt, db);
        }
    }

    /**
     * Same statement as update, but run on the caller's connection; only the statement is closed
     * here, so whatever transaction handling the caller applies to conn also covers this write.
     */
    public void updateSequenceStatus(SequenceDef seq, Connection conn) {
        PreparedStatement pstmt = null;
        try {
            pstmt = conn
                .prepareStatement(
                    "update t_all_sequences set min_value = ?, max_value = ?, increment_by = ?, cache_size = ?, last_number = ?, cycle_flag = ? where name=?");
            pstmt.setString(1, seq.getMinValue().toString());
            pstmt.setString(2, seq.getMaxValue().toString());
            pstmt.setString(3, seq.getIncrement().toString());
            pstmt.setString(4, seq.getCacheSize().toString());
            pstmt.setString(5, seq.getLastNumber().toString());
            pstmt.setString(6, seq.getCycleFlag());
            pstmt.setString(7, seq.getName());
            pstmt.execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            JdbcUtils.closeStatement(pstmt);
        }
    }

    /**
     * Prints Long.MAX_VALUE with locale digit grouping, then a 27-digit value that only BigInteger
     * can hold; it takes no part in the DAO's work.
     */
    public static void main(String[] args) {
        System.out.println(new DecimalFormat().format(Long.MAX_VALUE));
        System.out.println(new BigInteger("999999999999999999999999999").toString(10));
    }
}
