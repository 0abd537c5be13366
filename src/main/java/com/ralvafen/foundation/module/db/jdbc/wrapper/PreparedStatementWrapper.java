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

    private PreparedStatement pstmt;

    /**
     * The SQL the statement was prepared with; its first profileSqlLength characters label the
     * profile details.
     */
    private String sql;

    private int profileSqlLength = 50;

    private static Monitor monitor = null;

    static {
        monitor = MonitorFactory.getMonitor();
        monitor.setProgramName( PreparedStatementWrapper.class.getName());
    }

    public PreparedStatementWrapper(PreparedStatement pstmt, String sql) {
        super( pstmt);
        this.pstmt = pstmt;
        this.sql = sql;
    }

    public PreparedStatementWrapper(PreparedStatement pstmt, String sql,
            ConnectionInternal connection) {
        super( pstmt, connection);
        this.pstmt = pstmt;
        this.sql = sql;
    }

    public PreparedStatement getPreparedStatement() {
        return pstmt;
    }

    private String getProfileSql() {
        if (sql == null) {
            return "unknow";
        }
        return sql.substring( 0, sql.length() > profileSqlLength ? profileSqlLength : sql.length());
    }

    public boolean execute() throws SQLException {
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

    public void setArray(int p1, Array p2) throws SQLException {
        pstmt.setArray(p1, p2);
    }

    public void setAsciiStream(int p1, InputStream p2, int p3) throws SQLException {
        pstmt.setAsciiStream(p1, p2, p3);
    }

    public void setAsciiStream(int p1, InputStream p2, long p3) throws SQLException {
        pstmt.setAsciiStream(p1, p2, p3);
    }

    public void setAsciiStream(int p1, InputStream p2) throws SQLException {
        pstmt.setAsciiStream(p1, p2);
    }

    public void setBigDecimal(int p1, BigDecimal p2) throws SQLException {
        pstmt.setBigDecimal(p1, p2);
    }

    public void setBinaryStream(int p1, InputStream p2, int p3) throws SQLException {
        pstmt.setBinaryStream(p1, p2, p3);
    }

    public void setBinaryStream(int p1, InputStream p2, long p3) throws SQLException {
        pstmt.setBinaryStream(p1, p2, p3);
    }

    public void setBinaryStream(int p1, InputStream p2) throws SQLException {
        pstmt.setBinaryStream(p1, p2);
    }

    public void setBlob(int p1, InputStream p2, long p3) throws SQLException {
        pstmt.setBlob(p1, p2, p3);
    }

    public void setBlob(int p1, InputStream p2) throws SQLException {
        pstmt.setBlob(p1, p2);
    }

    public void setBlob(int p1, Blob p2) throws SQLException {
        pstmt.setBlob(p1, p2);
    }

    public void setBoolean(int p1, boolean p2) throws SQLException {
        pstmt.setBoolean(p1, p2);
    }

    public void setByte(int p1, byte p2) throws SQLException {
        pstmt.setByte(p1, p2);
    }

    public void setBytes(int p1, byte[] p2) throws SQLException {
        pstmt.setBytes(p1, p2);
    }

    public void setCharacterStream(int p1, Reader p2, int p3) throws SQLException {
        pstmt.setCharacterStream(p1, p2, p3);
    }

    public void setCharacterStream(int p1, Reader p2, long p3) throws SQLException {
        pstmt.setCharacterStream(p1, p2, p3);
    }

    public void setCharacterStream(int p1, Reader p2) throws SQLException {
        pstmt.setCharacterStream(p1, p2);
    }

    public void setClob(int p1, Reader p2, long p3) throws SQLException {
        pstmt.setClob(p1, p2, p3);
    }

    public void setClob(int p1, Reader p2) throws SQLException {
        pstmt.setClob(p1, p2);
    }

    public void setClob(int p1, Clob p2) throws SQLException {
        pstmt.setClob(p1, p2);
    }

    public void setDate(int p1, Date p2, Calendar p3) throws SQLException {
        pstmt.setDate(p1, p2, p3);
    }

    public void setDate(int p1, Date p2) throws SQLException {
        pstmt.setDate(p1, p2);
    }

    public void setDouble(int p1, double p2) throws SQLException {
        pstmt.setDouble(p1, p2);
    }

    public void setFloat(int p1, float p2) throws SQLException {
        pstmt.setFloat(p1, p2);
    }

    public void setInt(int p1, int p2) throws SQLException {
        pstmt.setInt(p1, p2);
    }

    public void setLong(int p1, long p2) throws SQLException {
        pstmt.setLong(p1, p2);
    }

    public void setNCharacterStream(int p1, Reader p2, long p3) throws SQLException {
        pstmt.setNCharacterStream(p1, p2, p3);
    }

    public void setNCharacterStream(int p1, Reader p2) throws SQLException {
        pstmt.setNCharacterStream(p1, p2);
    }

    public void setNClob(int p1, Reader p2, long p3) throws SQLException {
        pstmt.setNClob(p1, p2, p3);
    }

    public void setNClob(int p1, Reader p2) throws SQLException {
        pstmt.setNClob(p1, p2);
    }

    public void setNClob(int p1, NClob p2) throws SQLException {
        pstmt.setNClob(p1, p2);
    }

    public void setNString(int p1, String p2) throws SQLException {
        pstmt.setNString(p1, p2);
    }

    public void setNull(int p1, int p2, String p3) throws SQLException {
        pstmt.setNull(p1, p2, p3);
    }

    public void setNull(int p1, int p2) throws SQLException {
        pstmt.setNull(p1, p2);
    }

    public void setObject(int p1, Object p2, int p3, int p4) throws SQLException {
        pstmt.setObject(p1, p2, p3, p4);
    }

    public void setObject(int p1, Object p2, int p3) throws SQLException {
        pstmt.setObject(p1, p2, p3);
    }

    public void setObject(int p1, Object p2) throws SQLException {
        pstmt.setObject(p1, p2);
    }

    public void setRef(int p1, Ref p2) throws SQLException {
        pstmt.setRef(p1, p2);
    }

    public void setRowId(int p1, RowId p2) throws SQLException {
        pstmt.setRowId(p1, p2);
    }

    public void setSQLXML(int p1, SQLXML p2) throws SQLException {
        pstmt.setSQLXML(p1, p2);
    }

    public void setShort(int p1, short p2) throws SQLException {
        pstmt.setShort(p1, p2);
    }

    public void setString(int p1, String p2) throws SQLException {
        pstmt.setString(p1, p2);
    }

    public void setTime(int p1, Time p2, Calendar p3) throws SQLException {
        pstmt.setTime(p1, p2, p3);
    }

    public void setTime(int p1, Time p2) throws SQLException {
        pstmt.setTime(p1, p2);
    }

    public void setTimestamp(int p1, Timestamp p2, Calendar p3) throws SQLException {
        pstmt.setTimestamp(p1, p2, p3);
    }

    public void setTimestamp(int p1, Timestamp p2) throws SQLException {
        pstmt.setTimestamp(p1, p2);
    }

    public void setURL(int p1, URL p2) throws SQLException {
        pstmt.setURL(p1, p2);
    }

    public void setUnicodeStream(int p1, InputStream p2, int p3) throws SQLException {
        pstmt.setUnicodeStream(p1, p2, p3);
    }
}
