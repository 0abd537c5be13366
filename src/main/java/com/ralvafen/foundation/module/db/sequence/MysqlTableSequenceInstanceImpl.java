/*
 * Hands out sequence values from an in-memory block and refills the block from T_ALL_SEQUENCES
 * when it runs out. getNextValue is the only public entry point: whenever remaining has dropped to
 * zero it calls reserveBlock, then returns next and steps it by increment. reserveBlock reads the
 * row into a SequenceDef, works out the block, writes it back through SequenceDefService and only
 * then sets next, increment and remaining. Those three fields are per-instance state guarded by
 * the synchronized getNextValue.
 */
package com.ralvafen.foundation.module.db.sequence;

import com.ralvafen.foundation.module.db.jdbc.JdbcUtils;
import com.ralvafen.foundation.module.db.jdbc.datasource.locator.DataSourceLocator;
import com.ralvafen.foundation.module.db.sequence.model.SequenceDef;
import com.ralvafen.foundation.module.db.sequence.service.SequenceDefService;
import com.ralvafen.foundation.module.db.sequence.service.SequenceDefServiceImpl;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A sequence kept in T_ALL_SEQUENCES, for databases without sequences (the MySQL dialect). Values
 * are taken from the table in blocks of cache_size values: the row is locked, last_number moves
 * past the block and is committed on a connection of its own, so the caller's transaction never
 * holds the lock. Past max_value the sequence starts again at min_value when cycle_flag is Y,
 * else it fails.
 */
public class MysqlTableSequenceInstanceImpl implements SequenceInstance {

    private static final SequenceDefService service = new SequenceDefServiceImpl();

    private String sequenceName;

    private long next;

    private long increment = 1;

    /**
     * Values left in the current block; starting at zero makes the first call reserve a block.
     */
    private long remaining = 0;

    public MysqlTableSequenceInstanceImpl(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public synchronized long getNextValue() {
        // The instance lock is held across reserveBlock, so concurrent callers wait for the refill
        // rather than each reserving a block.
        if (remaining <= 0) {
            reserveBlock();
        }
        long value = next;
        next += increment;
        remaining--;
        return value;
    }

    private void reserveBlock() {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = DataSourceLocator.getDataSourceLocator().getDataSource().getConnection();
            conn.setAutoCommit(false);
            pstmt = conn.prepareStatement("select min_value, max_value, increment_by, cache_size, last_number, cycle_flag"
                + " from t_all_sequences where name = ? for update");
            pstmt.setString(1, sequenceName);
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                throw new RuntimeException("sequence not found in t_all_sequences: " + sequenceName);
            }
            SequenceDef def = new SequenceDef();
            def.setName(sequenceName);
            def.setMinValue(toBigInteger(rs.getString("min_value")));
            def.setMaxValue(toBigInteger(rs.getString("max_value")));
            def.setIncrement(toBigInteger(rs.getString("increment_by")));
            def.setCacheSize(toBigInteger(rs.getString("cache_size")));
            def.setCycleFlag(rs.getString("cycle_flag"));
            // A blank increment_by or cache_size counts as 1, so a row with neither set reserves a
            // single value per round trip.
            BigInteger inc = def.getIncrement() == null ? BigInteger.ONE : def.getIncrement();
            BigInteger cache = def.getCacheSize() == null || def.getCacheSize().signum() <= 0
                ? BigInteger.ONE : def.getCacheSize();
            BigInteger start = new BigInteger(rs.getString("last_number").trim());
            // Example: last_number 100, increment 1, cache 20 gives start 100 and last 119, and
            // last_number becomes 120 below, so the block is 100 to 119.
            BigInteger last = start.add(inc.multiply(cache.subtract(BigInteger.ONE)));
            if (def.getMaxValue() != null && last.compareTo(def.getMaxValue()) > 0) {
                // Cycling needs both cycle_flag Y and a min_value; with max_value 110 and
                // min_value 1, the same row restarts at 1 with last 20 and last_number 21.
                if (!"Y".equalsIgnoreCase(def.getCycleFlag()) || def.getMinValue() == null) {
                    throw new RuntimeException("sequence " + sequenceName + " exceeds max value "
                        + def.getMaxValue());
                }
                start = def.getMinValue();
                last = start.add(inc.multiply(cache.subtract(BigInteger.ONE)));
            }
            def.setLastNumber(last.add(inc));
            // The update receives the connection that holds the row lock, and the commit right
            // after ends that transaction.
            service.updateSequenceStatus(def, conn);
            conn.commit();
            // These fields change only after the commit, so a failure leaves remaining at zero or
            // below and the next call tries a fresh block.
            next = start.longValue();
            increment = inc.longValue();
            remaining = cache.longValue();
        } catch (SQLException e) {
            rollbackQuietly(conn);
            throw new RuntimeException("Couldn't reserve values of sequence " + sequenceName, e);
        } catch (RuntimeException e) {
            rollbackQuietly(conn);
            throw e;
        } finally {
            JdbcUtils.closeResultSet(rs);
            JdbcUtils.closeStatement(pstmt);
            JdbcUtils.closeReallyConnection(conn);
        }
    }

    private BigInteger toBigInteger(String value) {
        // Null or blank columns become null, which reserveBlock reads as not set.
        return value == null || value.trim().length() == 0 ? null : new BigInteger(value.trim());
    }

    private void rollbackQuietly(Connection conn) {
        if (conn != null) {
            try {
                conn.rollback();
            } catch (SQLException ignored) {
            }
        }
    }
}
