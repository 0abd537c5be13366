package com.ralvafen.foundation.module.db;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.dialect.DialectLocator;
import com.ralvafen.foundation.module.db.jdbc.ConnectionBindUserManager;
import com.ralvafen.foundation.module.db.jdbc.DBConnectionManager;
import com.ralvafen.foundation.module.db.jdbc.JdbcUtils;
import com.ralvafen.foundation.module.db.jdbc.datasource.locator.DataSourceLocator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

/**
 * <p>
 * The way a DAO reaches the database: connect() takes the connection bound to the current
 * thread (DBConnectionManager over the configured data source), getConnection() hands it out,
 * close() closes what was opened through it. The physical connection stays bound to the thread,
 * so a transaction begun through Trans or a TransactionManager covers every DBean of the thread;
 * it is released at the end of the request (ResourceDestroyManager).
 * </p>
 */
public class DBean {

    private static Log logger = Log.getLogger(DBean.class);

    /**
     * The flags the callers pass are kept as given; every DBean takes the thread's connection, so
     * a transaction is begun only through Trans or a TransactionManager.
     */
    private boolean txRequired;

    private boolean secondFlag;

    private Connection connection;

    public DBean() {
        this(false, false);
    }

    public DBean(boolean txRequired) {
        this(txRequired, false);
    }

    public DBean(boolean txRequired, boolean secondFlag) {
        this.txRequired = txRequired;
        this.secondFlag = secondFlag;
    }

    public boolean isTxRequired() {
        return txRequired;
    }

    /**
     * Takes the connection bound to the current thread, or a new one from the data source, and
     * binds the current application user to it; tells whether a connection was had.
     */
    public boolean connect() throws ClassNotFoundException, SQLException {
        connection = DBConnectionManager.getConnection(DataSourceLocator.getDataSourceLocator()
            .getDataSource());
        ConnectionBindUserManager.bindResource(connection);
        if (logger.isDebugEnabled()) {
            logger.debug("DBean connected, txRequired=" + txRequired + ", " + secondFlag);
        }
        return connection != null;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Closes the statements opened through this DBean's connection; the physical connection stays
     * bound to the thread.
     */
    public void close() {
        if (connection != null) {
            JdbcUtils.closeConnection(connection);
            connection = null;
        }
    }

    /**
     * Closes each given resource that is not null; a failure to close one is logged and the
     * others are still closed.
     */
    public static void closeAll(ResultSet rs, Statement stmt, DBean db) {
        JdbcUtils.closeResultSet(rs);
        JdbcUtils.closeStatement(stmt);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Binds the values in order to the placeholders 1..n; a null value is bound as a null VARCHAR
     * and a java.util.Date as a Timestamp.
     */
    public static void setParameters(PreparedStatement pstmt, List params) throws SQLException {
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.size(); i++) {
            Object value = params.get(i);
            if (value == null) {
                pstmt.setNull(i + 1, Types.VARCHAR);
            } else if (value instanceof java.util.Date && !(value instanceof java.sql.Date)
                && !(value instanceof java.sql.Time) && !(value instanceof Timestamp)) {
                pstmt.setTimestamp(i + 1, new Timestamp(((java.util.Date) value).getTime()));
            } else {
                pstmt.setObject(i + 1, value);
            }
        }
    }

    /**
     * The SQL of one page (pageNo from 1) of the given query, in the configured database's dialect.
     */
    public static String pageSQL(String sql, int pageNo, int pageSize) {
        return DialectLocator.locateDialect().pageSQL(sql, pageNo, pageSize);
    }
}
