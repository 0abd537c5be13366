package com.ralvafen.foundation.module.db.jdbc.wrapper;

import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: Jdbc Statement Wrapper
 * </p>
 * <p>
 * Description: Jdbc Statement Wrapper
 * </p>
 */

public class StatementWrapper implements Statement {
    private boolean closed = false;

    private Statement stmt;

    private com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionInternal connection;

    /**
     * Result sets handed out by this statement; close walks this list and closes each one.
     */
    private List cursors = new ArrayList();

    private static Monitor monitor = null;

    /**
     * At most this many leading characters of the SQL are passed to the monitor as the profile
     * label.
     */
    private int profileSqlLength = 50;

    static {
        monitor = MonitorFactory.getMonitor();
        // The program name given is the prepared statement wrapper's class, shared by this static
        // monitor.
        monitor.setProgramName( PreparedStatementWrapper.class.getName());
    }

    public StatementWrapper(Statement stmt) {
        this.stmt = stmt;
    }

    public StatementWrapper(Statement stmt,
            com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionInternal connection) {
        this.stmt = stmt;
        this.connection = connection;
    }

    public Statement getStatement() {
        return stmt;
    }

    public void addResultSet(ResultSet rs) {
        cursors.add( rs);
    }

    /**
     * A failure to close one result set is printed and the loop goes on, so the others are still
     * closed. The list is not cleared, so a later call closes them again.
     */
    public void closeCursors() {
        ResultSet rs = null;
        for (int i = 0; i < cursors.size(); i++) {
            rs = (ResultSet) cursors.get( i);

            try {
                rs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Method for Statement interface
    public void close() throws SQLException {
        // Cursors are closed on every call, even when the statement itself is already closed.
        closeCursors();
        if (!this.closed) {
            // The statement is only closed while the owning connection is open or unknown; when
            // the connection is already closed, closed stays false and a later call tries again.
            if (this.connection == null || !this.connection.isClosed()) {
                this.stmt.close();
                this.closed = true;
            }
        }
    }

    public boolean execute(String sqlText, int param2) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.execute( sqlText, param2);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            // The profile detail ends in finally, so failed executions are timed too.
            monitor.endProfileDetail( detailObj);
        }
    }

    public boolean execute(String sqlText, int[] params) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.execute( sqlText, params);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public boolean execute(String sqlText, String[] params) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.execute( sqlText, params);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public boolean execute(String sqlText) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.execute( sqlText);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public ResultSet executeQuery(String sqlText) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        ResultSet rs = null;

        try {
            // The result set is wrapped and registered so closing this statement also closes it.
            rs = new ResultSetWrapper( stmt.executeQuery( sqlText));
            addResultSet( rs);
            return rs;
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public int executeUpdate(String sqlText) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.executeUpdate( sqlText);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public int executeUpdate(String sqlText, String[] params) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.executeUpdate( sqlText, params);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public int executeUpdate(String sqlText, int param2) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.executeUpdate( sqlText, param2);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public int executeUpdate(String sqlText, int[] params) throws SQLException {
        // try to resolve sql to be logged
        String sql = sqlText.substring( 0, sqlText.length() > profileSqlLength ? profileSqlLength
            : sqlText.length());

        Object detailObj = monitor.startProfileDetail( sql);

        try {
            return stmt.executeUpdate( sqlText, params);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public int getMaxFieldSize() throws SQLException {
        return this.stmt.getMaxFieldSize();
    }

    public void setMaxFieldSize(int param1) throws SQLException {
        this.stmt.setMaxFieldSize( param1);
    }

    public int getMaxRows() throws SQLException {
        return this.stmt.getMaxRows();
    }

    public void setMaxRows(int param1) throws SQLException {
        this.stmt.setMaxRows( param1);
    }

    public void setEscapeProcessing(boolean param1) throws SQLException {
        this.stmt.setEscapeProcessing( param1);
    }

    public int getQueryTimeout() throws SQLException {
        return this.stmt.getQueryTimeout();
    }

    public void setQueryTimeout(int param1) throws SQLException {
        this.stmt.setQueryTimeout( param1);
    }

    public void cancel() throws SQLException {
        this.stmt.cancel();
    }

    public SQLWarning getWarnings() throws SQLException {
        return this.stmt.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        this.stmt.clearWarnings();
    }

    public void setCursorName(String param1) throws SQLException {
        this.stmt.setCursorName( param1);
    }

    public ResultSet getResultSet() throws SQLException {
        // Each call wraps the driver's result set, if any, and registers a new wrapper, so repeated
        // calls add more entries to the list.
        ResultSet inner = stmt.getResultSet();
        if (inner == null) {
            return null;
        }
        ResultSet rs = new ResultSetWrapper( inner);
        addResultSet( rs);
        return rs;
    }

    public int getUpdateCount() throws SQLException {
        return this.stmt.getUpdateCount();
    }

    public boolean getMoreResults(int param1) throws SQLException {
        return this.stmt.getMoreResults( param1);
    }

    public boolean getMoreResults() throws SQLException {
        return this.stmt.getMoreResults();
    }

    public void setFetchDirection(int param1) throws SQLException {
        this.stmt.setFetchDirection( param1);
    }

    public int getFetchDirection() throws SQLException {
        return this.stmt.getFetchDirection();
    }

    public void setFetchSize(int param1) throws SQLException {
        this.stmt.setFetchSize( param1);
    }

    public int getFetchSize() throws SQLException {
        return this.stmt.getFetchSize();
    }

    public int getResultSetConcurrency() throws SQLException {
        return this.stmt.getResultSetConcurrency();
    }

    public int getResultSetType() throws SQLException {
        return this.stmt.getResultSetType();
    }

    public void addBatch(String param1) throws SQLException {
        this.stmt.addBatch( param1);
    }

    public void clearBatch() throws SQLException {
        try {
            this.stmt.clearBatch();
        } catch (Exception ignored) {}
    }

    public int[] executeBatch() throws SQLException {
        return this.stmt.executeBatch();
    }

    public java.sql.Connection getConnection() throws SQLException {
        // Returns a fresh wrapper around the driver's connection on each call, not the
        // ConnectionInternal given to the constructor.
        return new com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionWrapper(
            this.stmt.getConnection());
    }

    public ResultSet getGeneratedKeys() throws SQLException {
        ResultSet rs = new ResultSetWrapper( stmt.getGeneratedKeys());
        addResultSet( rs);
        return rs;
    }

    public int getResultSetHoldability() throws SQLException {

        return this.stmt.getResultSetHoldability();
    }

    public boolean isClosed() throws SQLException {
        // Reports the driver statement's state, not the closed flag above.
        return this.stmt.isClosed();
    }

    public boolean isPoolable() throws SQLException {
       return this.stmt.isPoolable();
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return this.stmt.isWrapperFor(iface);
    }

    public void setPoolable(boolean poolable) throws SQLException {
        this.stmt.setPoolable(poolable);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        return this.stmt.unwrap(iface);
    }

    public void closeOnCompletion() throws SQLException {
        this.stmt.closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws SQLException {
        return this.stmt.isCloseOnCompletion();
    }
}
