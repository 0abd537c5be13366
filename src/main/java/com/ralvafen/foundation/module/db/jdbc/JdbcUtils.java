package com.ralvafen.foundation.module.db.jdbc;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionInternal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Quiet close helpers: null is ignored and a failure is logged, never thrown, so they can be
 * called from finally blocks.
 */
public abstract class JdbcUtils {

    private static Log logger = Log.getLogger(JdbcUtils.class);

    public static void closeResultSet(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception e) {
                logger.error("Couldn't close the result set", e);
            }
        }
    }

    public static void closeStatement(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (Exception e) {
                logger.error("Couldn't close the statement", e);
            }
        }
    }

    /**
     * Closes the connection as its user sees it; for a ConnectionWrapper that closes the
     * statements opened through it and keeps the physical connection.
     */
    public static void closeConnection(Connection conn) {
        if (conn != null) {
            try {
                // For a plain connection this closes the physical connection.
                conn.close();
            } catch (Exception e) {
                logger.error("Couldn't close the connection", e);
            }
        }
    }

    /**
     * Closes the physical connection behind a wrapper (or the given connection itself).
     */
    public static void closeReallyConnection(Connection conn) {
        if (conn == null) {
            return;
        }
        try {
            // A wrapper's own close keeps the physical connection, so reallyClose is needed to
            // release it.
            if (conn instanceof ConnectionInternal) {
                ((ConnectionInternal) conn).reallyClose();
            } else {
                conn.close();
            }
        } catch (Exception e) {
            logger.error("Couldn't close the physical connection", e);
        }
    }
}
