package com.ralvafen.foundation.module.db.jdbc.wrapper;

import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * <p>
 * Title: Jdbc PreparedStatement Wrapper
 * </p>
 * <p>
 * Description: times each execution under the first characters of its SQL and registers the
 * result sets it hands out, so closing the statement closes them too.
 * </p>
 */
@SuppressWarnings("deprecation")
public class PreparedStatementWrapper extends StatementWrapper implements PreparedStatement {

    /**
     * The driver's statement, also handed to the superclass. Parameter setters and the other
     * untimed calls go straight to it.
     */
    private PreparedStatement pstmt;

    /**
     * The SQL the statement was prepared with; its first profileSqlLength characters label the
     * profile details.
     */
    private String sql;

    /**
     * Labels are cut to this many characters. A 120-character statement is profiled under its
     * first 50 characters, and a 30-character one under all 30.
     */
    private int profileSqlLength = 50;

    /**
     * One monitor is shared by every instance. It is fetched once, when the class loads.
     */
    private static Monitor monitor = null;

    static {
        monitor = MonitorFactory.getMonitor();
        // Every wrapper reports under this class's name, whatever SQL it was prepared with.
        monitor.setProgramName( PreparedStatementWrapper.class.getName());
    }

    /**
     * sql is kept only as the profiling label. It may be null, which getProfileSql turns into a
     * fixed label.
     */
    public PreparedStatementWrapper(PreparedStatement pstmt, String sql) {
        super( pstmt);
        this.pstmt = pstmt;
        this.sql = sql;
    }

    /**
     * Same as the other constructor, but the connection is also handed to the superclass.
     */
    public PreparedStatementWrapper(PreparedStatement pstmt, String sql,
            ConnectionInternal connection) {
        super( pstmt, connection);
        this.pstmt = pstmt;
        this.sql = sql;
    }

    /**
     * Returns the driver's statement itself. Calls made on it are not timed, and their result sets
     * are not registered.
     */
    public PreparedStatement getPreparedStatement() {
        return pstmt;
    }

    /**
     * Builds the profile label: a fixed label when sql is null, otherwise at most profileSqlLength
     * leading characters. The length check keeps substring in range for SQL shorter than the
     * limit.
     */
    private String getProfileSql() {
        if (sql == null) {
            return "unknow";
        }
        return sql.substring( 0, sql.length() > profileSqlLength ? profileSqlLength : sql.length());
    }

    public boolean execute() throws SQLException {
        // The detail starts before the driver call and ends in finally, so it is closed even when
        // the driver throws.
        Object detailObj = monitor.startProfileDetail( getProfileSql());
        try {
            return pstmt.execute();
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public ResultSet executeQuery() throws SQLException {
        Object detailObj = monitor.startProfileDetail( getProfileSql());
        try {
            // The result set is wrapped and registered so closing this statement also closes it.
            ResultSet rs = new ResultSetWrapper( pstmt.executeQuery());
            // Reached only if the driver returned a result set. A failing executeQuery registers
            // nothing but still ends the profile detail.
            addResultSet( rs);
            return rs;
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    public int executeUpdate() throws SQLException {
        Object detailObj = monitor.startProfileDetail( getProfileSql());
        try {
            return pstmt.executeUpdate();
        } finally {
            monitor.endProfileDetail( detailObj);
        }
    }

    /**
     * Only queues the current parameter values, so it is not timed.
     */
    public void addBatch() throws SQLException {
        pstmt.addBatch();
    }

    public void clearParameters() throws SQLException {
        pstmt.clearParameters();
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        return pstmt.getMetaData();
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        return pstmt.getParameterMetaData();
    }

    /**
     * Each parameter setter forwards untimed to the driver statement with the same 1-based index.
     * The wrapper keeps no copy of the values.
     */
    public void setArray(int parameterIndex, Array x) throws SQLException {
        pstmt.setArray(parameterIndex, x);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        pstmt.setAsciiStream(parameterIndex, x, length);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        pstmt.setAsciiStream(parameterIndex, x, length);
    }

    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        pstmt.setAsciiStream(parameterIndex, x);
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        pstmt.setBigDecimal(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        pstmt.setBinaryStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        pstmt.setBinaryStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        pstmt.setBinaryStream(parameterIndex, x);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        pstmt.setBlob(parameterIndex, inputStream, length);
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        pstmt.setBlob(parameterIndex, inputStream);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        pstmt.setBlob(parameterIndex, x);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        pstmt.setBoolean(parameterIndex, x);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        pstmt.setByte(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        pstmt.setBytes(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        pstmt.setCharacterStream(parameterIndex, reader, length);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        pstmt.setCharacterStream(parameterIndex, reader, length);
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        pstmt.setCharacterStream(parameterIndex, reader);
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        pstmt.setClob(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        pstmt.setClob(parameterIndex, reader);
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
        pstmt.setClob(parameterIndex, x);
    }

    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        pstmt.setDate(parameterIndex, x, cal);
    }

    public void setDate(int parameterIndex, Date x) throws SQLException {
        pstmt.setDate(parameterIndex, x);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        pstmt.setDouble(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        pstmt.setFloat(parameterIndex, x);
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        pstmt.setInt(parameterIndex, x);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        pstmt.setLong(parameterIndex, x);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        pstmt.setNCharacterStream(parameterIndex, value, length);
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        pstmt.setNCharacterStream(parameterIndex, value);
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        pstmt.setNClob(parameterIndex, reader, length);
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        pstmt.setNClob(parameterIndex, reader);
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        pstmt.setNClob(parameterIndex, value);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        pstmt.setNString(parameterIndex, value);
    }

    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        pstmt.setNull(parameterIndex, sqlType, typeName);
    }

    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        pstmt.setNull(parameterIndex, sqlType);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
        pstmt.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        pstmt.setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x) throws SQLException {
        pstmt.setObject(parameterIndex, x);
    }

    public void setRef(int parameterIndex, Ref x) throws SQLException {
        pstmt.setRef(parameterIndex, x);
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        pstmt.setRowId(parameterIndex, x);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        pstmt.setSQLXML(parameterIndex, xmlObject);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        pstmt.setShort(parameterIndex, x);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
        pstmt.setString(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        pstmt.setTime(parameterIndex, x, cal);
    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        pstmt.setTime(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        pstmt.setTimestamp(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        pstmt.setTimestamp(parameterIndex, x);
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        pstmt.setURL(parameterIndex, x);
    }

    /**
     * Deprecated in JDBC; the class-level deprecation suppression covers this override.
     */
    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        pstmt.setUnicodeStream(parameterIndex, x, length);
    }
}
