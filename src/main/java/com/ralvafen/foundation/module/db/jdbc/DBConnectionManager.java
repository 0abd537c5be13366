/*
 * Hands out one JDBC connection per thread, kept in ThreadBindResourceManager under the key
 * wrapperConnection. getConnection first tries to reuse a bound, still-open connection by passing
 * it through the data source's reconnection and rebinding the result. If none is usable, it takes
 * a new one from the data source, adjusts auto-commit, binds it and fires the getConnection event.
 * releaseConnection closes through JdbcUtils but keeps the binding, while reallyReleaseConnection
 * unbinds the connection and closes it for real.
 */
package com.ralvafen.foundation.module.db.jdbc;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.jdbc.event.support.ConnectionEventActivityFactory;

import java.sql.Connection;
import java.sql.SQLException;

public class DBConnectionManager {

    public final static String RESOURCE_BIND_KEY = "wrapperConnection";

    private static Log logger = Log.getLogger(DBConnectionManager.class);

    /**
     * Returns null when nothing is bound or the bound connection is closed, which tells
     * getConnection to open a new one; a closed connection stays bound until it is replaced.
     */
    protected static Connection getConnectionFromThreadResource(
            EBaoDataSource dataSource) {

        Connection connectionWrapper = null;

        Connection conn = (Connection) ThreadBindResourceManager
                .getBindResource(RESOURCE_BIND_KEY);

        try {
            if ((conn != null) && (!conn.isClosed())) {
                connectionWrapper = dataSource.reconnection(conn);
                ThreadBindResourceManager.bindOrRefreshResource(
                        RESOURCE_BIND_KEY, connectionWrapper);
            }


        } catch (SQLException e) {
            throw new RuntimeException("Couldn't get the connection", e);

        }

        return connectionWrapper;
    }

    protected static Connection getConnectionFromDataSource(
            EBaoDataSource dataSource) {

        if (dataSource == null) {

            throw new RuntimeException("The invalid dataSource");

        }

        Connection conn = null;
        boolean toggleAutoCommit = false;

        try {
            conn = dataSource.getConnection();
        } catch (SQLException e) {

            throw new RuntimeException("Couldn't get the connection", e);

        }

        try {
            toggleAutoCommit = conn.getAutoCommit();
        } catch (SQLException e) {

            throw new RuntimeException(
                    "Couldn't get connection autocommit mode", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(" Connection from pool : " + conn);
            logger.debug(" Default autoCommit mode : " + toggleAutoCommit);
        }

        // The thread-bound isInTransaction flag governs auto-commit. Example: the pool returns
        // autoCommit=false and the flag is null, so setAutoCommit(true) runs; with the flag TRUE
        // the connection stays in manual-commit mode. A connection that already auto-commits is
        // never switched off here.
        Boolean isInTransaction = (Boolean) ThreadBindResourceManager
                .getBindResource("isInTransaction");

        if (logger.isDebugEnabled()) {
            logger.debug(" Is in transaction : " + isInTransaction);
        }

        if ((!toggleAutoCommit)
                && ((isInTransaction == null) || (!isInTransaction.booleanValue()))) {
            try {
                conn.setAutoCommit(true);
            } catch (SQLException e) {

                throw new RuntimeException("Set connection autocommit mode"
                        + " failed", e);
            }
        }

        // Binding replaces any closed connection left bound on this thread earlier.
        ThreadBindResourceManager.bindOrRefreshResource(RESOURCE_BIND_KEY,
                conn);

        if (logger.isDebugEnabled())
            logger.debug("Get connection success");

        return conn;
    }

    public static Connection getConnection(EBaoDataSource dataSource) {

        Connection conn = getConnectionFromThreadResource(dataSource);

        if (conn == null) {
            conn = getConnectionFromDataSource(dataSource);
            // The event fires only for newly opened connections, not for reused ones.
            ConnectionEventActivityFactory.getEventFactory("getConnection")
                    .notification(conn);
        }

        return conn;
    }

    /**
     * The event fires before the close, and the binding is kept. The next getConnection on this
     * thread reuses the object only if it does not report itself closed.
     */
    public static void releaseConnection() {

        Connection conn = (Connection) ThreadBindResourceManager
                .getBindResource(RESOURCE_BIND_KEY);

        if (conn == null) {
            return;
        }

        ConnectionEventActivityFactory.getEventFactory("releaseConnection")
                .notification(conn);

        JdbcUtils.closeConnection(conn);

        if (logger.isDebugEnabled())
            logger.debug("Release Connection success");

    }

    /**
     * Unbinds first, so a later getConnection on this thread finds nothing bound and opens a new
     * connection from the data source.
     */
    public static void reallyReleaseConnection() {

        Connection conn = (Connection) ThreadBindResourceManager
                .unBindResource(RESOURCE_BIND_KEY);

        if (conn == null) {
            return;
        }

        JdbcUtils.closeReallyConnection(conn);

        if (logger.isDebugEnabled())
            logger
                    .debug("Release true logic Connection to connection pool,"
                            + " if using non-pool connection, Release physical connection");
    }
}
