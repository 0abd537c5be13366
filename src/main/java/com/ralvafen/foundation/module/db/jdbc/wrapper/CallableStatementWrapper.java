/*
 * Wraps a JDBC CallableStatement so that each execution call is timed through one shared profiling
 * monitor, and each result set it hands out is wrapped and remembered so it can be closed later.
 * Nearly every other method passes its arguments straight to the wrapped statement and returns its
 * result unchanged, with no timing and no tracking. Callers set a procedure name with
 * setProcedureName before executing, because that name labels every profile detail this instance
 * starts. Calling close first closes each remembered result set, then the wrapped statement. Two
 * deprecated methods are not forwarded and throw UnsupportedOperationException instead.
 */
package com.ralvafen.foundation.module.db.jdbc.wrapper;

import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Needed because the class must implement the deprecated interface methods getBigDecimal(int, int)
 * and setUnicodeStream, which both throw here.
 */
@SuppressWarnings("deprecation")
public class CallableStatementWrapper implements CallableStatement
{

    /**
     * Set only by close and checked only there, so the wrapped statement is closed at most once
     * through this wrapper; isClosed does not read this flag.
     */
    private boolean closed = false;

    /**
     * The delegate behind every method, set once by the constructor and never replaced; if it is
     * null, each forwarding call throws NullPointerException.
     */
    private CallableStatement csmt = null;

    /**
     * Raw list of the ResultSetWrapper objects handed out by executeQuery, getResultSet and
     * getGeneratedKeys, plus anything passed to addResultSet; entries are never removed, so the
     * list grows for the life of the wrapper.
     */
    private List cursors = new ArrayList();

    /**
     * Label passed to the monitor at the start of every profiled call; it stays null until
     * setProcedureName is called.
     */
    private String procedureName = null;

    /**
     * Static, so every instance of this class in the JVM, on any thread, reports to the same
     * monitor object.
     */
    private static Monitor monitor = null;

    static {
        // Runs once when the class is loaded, before any instance exists, and tags the shared
        // monitor with this class's fully qualified name.
        monitor = MonitorFactory.getMonitor();
        monitor.setProgramName(CallableStatementWrapper.class.getName());
    }

    /**
     * Replaces a null or empty name with the fixed label "unknow", so after setProcedureName(null)
     * or setProcedureName("") each profiled call is labelled "unknow" rather than null; any other
     * string, including one of only spaces, is kept as given.
     */
    public void setProcedureName(String pProcedureName)
    {
        procedureName = pProcedureName;
        if (procedureName == null || "".equals(procedureName))
        {
            procedureName = "unknow";
        }
    }

    /**
     * Stores the statement without checking it; procedureName stays null here, so profile details
     * carry a null label unless setProcedureName is called first.
     */
    public CallableStatementWrapper(CallableStatement csmt)
    {
        this.csmt = csmt;
    }

    /**
     * Returns the unwrapped statement; calls made on it directly are neither profiled nor tracked,
     * and result sets it returns are not closed by close().
     */
    public CallableStatement getCallableStatement()
    {
        return csmt;
    }

    /**
     * Close all cursors binding whith parent statement.
     */
    public void closeCursors()
    {
        // Each close gets its own try block so that one failing result set does not stop the rest
        // from being closed; the failure is printed to standard error and swallowed, so this
        // method never throws.
        ResultSet rs = null;
        // The list is not cleared afterwards, so calling this twice calls close again on every
        // result set already closed.
        for (int i = 0; i < cursors.size(); i++)
        {
            rs = (ResultSet) cursors.get(i);
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public, so callers can register extra result sets for close() to clean up; nothing stops the
     * same object being added twice, in which case it is closed twice.
     */
    public void addResultSet(ResultSet rs)
    {
        cursors.add(rs);
    }

    /**
     * The raw Map is handed to the driver unchanged; the mapping of SQL type names to classes is
     * applied there, not here.
     */
    public Object getObject(int index, Map typeMap) throws SQLException
    {
        return csmt.getObject(index, typeMap);
    }

    public Object getObject(String parameterName, Map typeMap)
            throws SQLException
    {
        return csmt.getObject(parameterName, typeMap);
    }

    public Object getObject(String parameterName) throws SQLException
    {
        return csmt.getObject(parameterName);
    }

    public Object getObject(int index) throws SQLException
    {
        return csmt.getObject(index);
    }

    /**
     * Like the other typed getters, reads an OUT parameter straight from the wrapped statement,
     * without timing or cursor tracking; per JDBC the value is only readable after execution and
     * after the parameter was registered.
     */
    public boolean getBoolean(int index) throws SQLException
    {
        return csmt.getBoolean(index);
    }

    public boolean getBoolean(String parameterName) throws SQLException
    {
        return csmt.getBoolean(parameterName);
    }

    public byte getByte(String parameterName) throws SQLException
    {
        return csmt.getByte(parameterName);
    }

    public byte getByte(int index) throws SQLException
    {
        return csmt.getByte(index);
    }

    public short getShort(String parameterName) throws SQLException
    {
        return csmt.getShort(parameterName);
    }

    public short getShort(int index) throws SQLException
    {
        return csmt.getShort(index);
    }

    public int getInt(int index) throws SQLException
    {
        return csmt.getInt(index);
    }

    public int getInt(String parameterName) throws SQLException
    {
        return csmt.getInt(parameterName);
    }

    public long getLong(int index) throws SQLException
    {
        return csmt.getLong(index);
    }

    public long getLong(String parameterName) throws SQLException
    {
        return csmt.getLong(parameterName);
    }

    public float getFloat(int index) throws SQLException
    {
        return csmt.getFloat(index);
    }

    public float getFloat(String parameterName) throws SQLException
    {
        return csmt.getFloat(parameterName);
    }

    public double getDouble(String parameterName) throws SQLException
    {
        return csmt.getDouble(parameterName);
    }

    public double getDouble(int index) throws SQLException
    {
        return csmt.getDouble(index);
    }

    public byte[] getBytes(String parameterName) throws SQLException
    {
        return csmt.getBytes(parameterName);
    }

    public byte[] getBytes(int index) throws SQLException
    {
        return csmt.getBytes(index);
    }

    public URL getURL(String parameterName) throws SQLException
    {
        return csmt.getURL(parameterName);
    }

    public URL getURL(int index) throws SQLException
    {
        return csmt.getURL(index);
    }

    /**
     * Named-parameter setters such as this one pass the name and value through unchanged, so the
     * driver resolves the name and reports unknown ones as SQLException.
     */
    public void setBoolean(String parameterName, boolean value)
            throws SQLException
    {
        csmt.setBoolean(parameterName, value);
    }

    public void setByte(String parameterName, byte value) throws SQLException
    {
        csmt.setByte(parameterName, value);
    }

    public void setShort(String parameterName, short value) throws SQLException
    {
        csmt.setShort(parameterName, value);
    }

    public void setInt(String parameterName, int value) throws SQLException
    {
        csmt.setInt(parameterName, value);
    }

    public void setLong(String parameterName, long value) throws SQLException
    {
        csmt.setLong(parameterName, value);
    }

    public void setFloat(String parameterName, float value) throws SQLException
    {
        csmt.setFloat(parameterName, value);
    }

    public void setDouble(String parameterName, double value)
            throws SQLException
    {
        csmt.setDouble(parameterName, value);
    }

    public String getString(int index) throws SQLException
    {
        return csmt.getString(index);
    }

    public String getString(String parameterName) throws SQLException
    {
        return csmt.getString(parameterName);
    }

    public Ref getRef(int index) throws SQLException
    {
        return csmt.getRef(index);
    }

    public Ref getRef(String parameterName) throws SQLException
    {
        return csmt.getRef(parameterName);
    }

    public void setURL(String parameterName, URL url) throws SQLException
    {
        csmt.setURL(parameterName, url);
    }

    public void setTime(String parameterName, Time time, Calendar calendar)
            throws SQLException
    {
        csmt.setTime(parameterName, time, calendar);
    }

    public void setTime(String parameterName, Time time) throws SQLException
    {
        csmt.setTime(parameterName, time);
    }

    public Time getTime(int index, Calendar calendar) throws SQLException
    {
        return csmt.getTime(index, calendar);
    }

    public Time getTime(int index) throws SQLException
    {
        return csmt.getTime(index);
    }

    public Time getTime(String parameterName, Calendar calendar)
            throws SQLException
    {
        return csmt.getTime(parameterName, calendar);
    }

    public Time getTime(String parameterName) throws SQLException
    {
        return csmt.getTime(parameterName);
    }

    public Date getDate(String parameterName, Calendar calendar)
            throws SQLException
    {
        return csmt.getDate(parameterName, calendar);
    }

    public Date getDate(int index, Calendar calendar) throws SQLException
    {
        return csmt.getDate(index, calendar);
    }

    public Date getDate(String parameterName) throws SQLException
    {
        return csmt.getDate(parameterName);
    }

    public Date getDate(int index) throws SQLException
    {
        return csmt.getDate(index);
    }

    /**
     * Per JDBC, OUT parameters must be registered before execute so the typed getters can read
     * them afterwards; all six overloads forward without any bookkeeping here.
     */
    public void registerOutParameter(String parameterName, int sqlType,
            int scale) throws SQLException
    {
        csmt.registerOutParameter(parameterName, sqlType, scale);
    }

    public void registerOutParameter(String parameterName, int sqlType)
            throws SQLException
    {
        csmt.registerOutParameter(parameterName, sqlType);
    }

    public void registerOutParameter(int index, int sqlType)
            throws SQLException
    {
        csmt.registerOutParameter(index, sqlType);
    }

    public void registerOutParameter(int index, int sqlType, String typeName)
            throws SQLException
    {
        csmt.registerOutParameter(index, sqlType, typeName);
    }

    public void registerOutParameter(int index, int sqlType, int scale)
            throws SQLException
    {
        csmt.registerOutParameter(index, sqlType, scale);
    }

    public void registerOutParameter(String parameterName, int sqlType,
            String typeName) throws SQLException
    {
        csmt.registerOutParameter(parameterName, sqlType, typeName);
    }

    /**
     * Reports on the last getter call made on the wrapped statement; since every getter here
     * forwards directly, that order is kept and the answer refers to the caller's last read.
     */
    public boolean wasNull() throws SQLException
    {
        return csmt.wasNull();
    }

    public BigDecimal getBigDecimal(int index) throws SQLException
    {
        return csmt.getBigDecimal(index);
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException
    {
        return csmt.getBigDecimal(parameterName);
    }

    /**
     * Throws an unchecked UnsupportedOperationException, not SQLException, so callers that catch
     * only SQLException will not handle it; the two-argument getBigDecimal(int) form works
     * normally.
     */
    public BigDecimal getBigDecimal(int index, int scale) throws SQLException
    {
        throw new java.lang.UnsupportedOperationException("deprecated method");
    }

    public Timestamp getTimestamp(String parameterName) throws SQLException
    {
        return csmt.getTimestamp(parameterName);
    }

    public Timestamp getTimestamp(String parameterName, Calendar calendar)
            throws SQLException
    {
        return csmt.getTimestamp(parameterName, calendar);
    }

    public Timestamp getTimestamp(int index) throws SQLException
    {
        return csmt.getTimestamp(index);
    }

    public Timestamp getTimestamp(int index, Calendar calendar)
            throws SQLException
    {
        return csmt.getTimestamp(index, calendar);
    }

    public Blob getBlob(int index) throws SQLException
    {
        return csmt.getBlob(index);
    }

    public Blob getBlob(String parameterName) throws SQLException
    {
        return csmt.getBlob(parameterName);
    }

    public Clob getClob(String parameterName) throws SQLException
    {
        return csmt.getClob(parameterName);
    }

    public Clob getClob(int index) throws SQLException
    {
        return csmt.getClob(index);
    }

    public Array getArray(int index) throws SQLException
    {
        return csmt.getArray(index);
    }

    public Array getArray(String parameterName) throws SQLException
    {
        return csmt.getArray(parameterName);
    }

    public void setNull(String parameterName, int sqlType) throws SQLException
    {
        csmt.setNull(parameterName, sqlType);
    }

    public void setNull(String parameterName, int sqlType, String typeName)
            throws SQLException
    {
        csmt.setNull(parameterName, sqlType, typeName);
    }

    public void setBigDecimal(String parameterName, BigDecimal value)
            throws SQLException
    {
        csmt.setBigDecimal(parameterName, value);
    }

    public void setString(String parameterName, String value)
            throws SQLException
    {
        csmt.setString(parameterName, value);
    }

    public void setBytes(String parameterName, byte[] value)
            throws SQLException
    {
        csmt.setBytes(parameterName, value);
    }

    public void setDate(String parameterName, Date date) throws SQLException
    {
        csmt.setDate(parameterName, date);
    }

    public void setDate(String parameterName, Date date, Calendar calendar)
            throws SQLException
    {
        csmt.setDate(parameterName, date, calendar);
    }

    public void setTimestamp(String parameterName, Timestamp timestamp)
            throws SQLException
    {
        csmt.setTimestamp(parameterName, timestamp);
    }

    public void setTimestamp(String parameterName, Timestamp timestamp,
            Calendar calendar) throws SQLException
    {
        csmt.setTimestamp(parameterName, timestamp, calendar);
    }

    public void setAsciiStream(String parameterName, InputStream stream,
            int length) throws SQLException
    {
        csmt.setAsciiStream(parameterName, stream, length);
    }

    public void setBinaryStream(String parameterName, InputStream stream,
            int length) throws SQLException
    {
        csmt.setBinaryStream(parameterName, stream, length);
    }

    public void setObject(String parameterName, Object value, int targetSqlType,
            int scale) throws SQLException
    {
        csmt.setObject(parameterName, value, targetSqlType, scale);
    }

    public void setObject(String parameterName, Object value, int targetSqlType)
            throws SQLException
    {
        csmt.setObject(parameterName, value, targetSqlType);
    }

    public void setObject(String parameterName, Object value)
            throws SQLException
    {
        csmt.setObject(parameterName, value);
    }

    public void setCharacterStream(String parameterName, Reader reader,
            int length) throws SQLException
    {
        csmt.setCharacterStream(parameterName, reader, length);
    }

    public void setBoolean(int index, boolean value) throws SQLException
    {
        csmt.setBoolean(index, value);
    }

    public void setByte(int index, byte value) throws SQLException
    {
        csmt.setByte(index, value);
    }

    public void setShort(int index, short value) throws SQLException
    {
        csmt.setShort(index, value);
    }

    public void setInt(int index, int value) throws SQLException
    {
        csmt.setInt(index, value);
    }

    public void setLong(int index, long value) throws SQLException
    {
        csmt.setLong(index, value);
    }

    public void setFloat(int index, float value) throws SQLException
    {
        csmt.setFloat(index, value);
    }

    public void setDouble(int index, double value) throws SQLException
    {
        csmt.setDouble(index, value);
    }

    public void setURL(int index, URL url) throws SQLException
    {
        csmt.setURL(index, url);
    }

    public void setTime(int index, Time time, Calendar calendar)
            throws SQLException
    {
        csmt.setTime(index, time, calendar);
    }

    public void setTime(int index, Time time) throws SQLException
    {
        csmt.setTime(index, time);
    }

    /**
     * The handle returned by startProfileDetail is passed back to endProfileDetail in the finally
     * block, so the timing ends whether the call returns, throws SQLException or throws an
     * unchecked exception.
     */
    public boolean execute() throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.execute();
        }
        catch (java.sql.SQLException e)
        {
            // Rethrows the same exception unchanged; the finally block below still runs first.
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public void setNull(int index, int sqlType, String typeName)
            throws SQLException
    {
        csmt.setNull(index, sqlType, typeName);
    }

    public void setNull(int index, int sqlType) throws SQLException
    {
        csmt.setNull(index, sqlType);
    }

    public void setBigDecimal(int index, BigDecimal value) throws SQLException
    {
        csmt.setBigDecimal(index, value);
    }

    public void setString(int index, String value) throws SQLException
    {
        csmt.setString(index, value);
    }

    public void setBytes(int index, byte[] value) throws SQLException
    {
        csmt.setBytes(index, value);
    }

    public void setDate(int index, Date date, Calendar calendar)
            throws SQLException
    {
        csmt.setDate(index, date, calendar);
    }

    public void setDate(int index, Date date) throws SQLException
    {
        csmt.setDate(index, date);
    }

    public void setTimestamp(int index, Timestamp timestamp, Calendar calendar)
            throws SQLException
    {
        csmt.setTimestamp(index, timestamp, calendar);
    }

    public void setTimestamp(int index, Timestamp timestamp) throws SQLException
    {
        csmt.setTimestamp(index, timestamp);
    }

    public void setAsciiStream(int index, InputStream stream, int length)
            throws SQLException
    {
        csmt.setAsciiStream(index, stream, length);
    }

    public void setBinaryStream(int index, InputStream stream, int length)
            throws SQLException
    {
        csmt.setBinaryStream(index, stream, length);
    }

    public void setObject(int index, Object value, int targetSqlType)
            throws SQLException
    {
        csmt.setObject(index, value, targetSqlType);
    }

    public void setObject(int index, Object value, int targetSqlType, int scale)
            throws SQLException
    {
        csmt.setObject(index, value, targetSqlType, scale);
    }

    public void setObject(int index, Object value) throws SQLException
    {
        csmt.setObject(index, value);
    }

    public void setCharacterStream(int index, Reader reader, int length)
            throws SQLException
    {
        csmt.setCharacterStream(index, reader, length);
    }

    /**
     * The driver's result set is wrapped in a ResultSetWrapper and recorded before it is returned,
     * so close() will close it; if the driver throws, nothing is recorded and the profile detail
     * still ends.
     */
    public ResultSet executeQuery() throws SQLException
    {

        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            // The caller receives the wrapper, not the driver's object, so a cast to a
            // driver-specific class fails; unwrap must be used on the result set instead.
            ResultSet rs = new ResultSetWrapper(csmt.executeQuery());
            addResultSet(rs);
            return rs;
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Profiled like execute, but returns only the update count and records no result set.
     */
    public int executeUpdate() throws SQLException
    {

        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.executeUpdate();
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Throws UnsupportedOperationException instead of forwarding, so streams must be set through
     * setAsciiStream, setBinaryStream or setCharacterStream.
     */
    public void setUnicodeStream(int index, InputStream stream, int length)
            throws SQLException
    {
        throw new java.lang.UnsupportedOperationException("deprecated method");
    }

    /**
     * Forwarded directly; the recorded result sets are not affected by clearing parameters.
     */
    public void clearParameters() throws SQLException
    {
        csmt.clearParameters();
    }

    /**
     * Queuing a batch entry is not profiled; only executeBatch is timed, as one detail for the
     * whole batch.
     */
    public void addBatch() throws SQLException
    {
        csmt.addBatch();
    }

    public void setRef(int index, Ref ref) throws SQLException
    {
        csmt.setRef(index, ref);
    }

    public void setBlob(int index, Blob blob) throws SQLException
    {
        csmt.setBlob(index, blob);
    }

    public void setClob(int index, Clob clob) throws SQLException
    {
        csmt.setClob(index, clob);
    }

    public void setArray(int index, Array array) throws SQLException
    {
        csmt.setArray(index, array);
    }

    /**
     * Returned as the driver gives it, neither wrapped nor recorded.
     */
    public ResultSetMetaData getMetaData() throws SQLException
    {
        return csmt.getMetaData();
    }

    public ParameterMetaData getParameterMetaData() throws SQLException
    {
        return csmt.getParameterMetaData();
    }

    /**
     * closeCursors runs on every call, even after the first; the closed flag only keeps the
     * wrapped statement from being closed more than once. Example: two calls close each recorded
     * result set twice but call csmt.close once; if csmt.close throws, closed stays false and a
     * later call tries again.
     */
    public void close() throws SQLException
    {
        closeCursors();
        if (!closed)
        {
            csmt.close();
        }
        closed = true;
    }

    /**
     * The SQL-string variants are timed under procedureName, not under the SQL text, so every call
     * on one instance shares a single label.
     */
    public boolean execute(String sql, int autoGeneratedKeys)
            throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.execute(sql, autoGeneratedKeys);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Same pattern as execute(): start a detail, forward, and end the detail in finally.
     */
    public boolean execute(String sql) throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.execute(sql);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public boolean execute(String sql, String[] columnNames)
            throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.execute(sql, columnNames);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public boolean execute(String sql, int[] columnIndexes)
            throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.execute(sql, columnIndexes);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Wraps and records the result set just as executeQuery() does, under the same procedure
     * label.
     */
    public ResultSet executeQuery(String sql) throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            ResultSet rs = new ResultSetWrapper(csmt.executeQuery(sql));
            addResultSet(rs);
            return rs;
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Profiled update with SQL text; no result set is produced or recorded.
     */
    public int executeUpdate(String sql) throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.executeUpdate(sql);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public int executeUpdate(String sql, String[] columnNames)
            throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.executeUpdate(sql, columnNames);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    @Override
    public int executeUpdate(String sql, int[] columnIndexes)
            throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.executeUpdate(sql, columnIndexes);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public int executeUpdate(String sql, int autoGeneratedKeys)
            throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.executeUpdate(sql, autoGeneratedKeys);
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Not profiled, as with addBatch(); the SQL is only queued until executeBatch runs.
     */
    @Override
    public void addBatch(String sql) throws SQLException
    {
        csmt.addBatch(sql);
    }

    /**
     * Statement limits and settings such as this one are read from and written to the wrapped
     * statement directly, so they apply to the next execution done through it.
     */
    @Override
    public int getMaxFieldSize() throws SQLException
    {
        return csmt.getMaxFieldSize();
    }

    public void setMaxFieldSize(int max) throws SQLException
    {
        csmt.setMaxFieldSize(max);
    }

    @Override
    public int getMaxRows() throws SQLException
    {
        return csmt.getMaxRows();
    }

    public void setMaxRows(int max) throws SQLException
    {
        csmt.setMaxRows(max);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException
    {
        csmt.setEscapeProcessing(enable);
    }

    @Override
    public int getQueryTimeout() throws SQLException
    {
        return csmt.getQueryTimeout();
    }

    /**
     * The timeout is enforced by the driver; the profile detail of a timed-out call still ends,
     * because the resulting SQLException passes through the finally block.
     */
    public void setQueryTimeout(int seconds) throws SQLException
    {
        csmt.setQueryTimeout(seconds);
    }

    /**
     * Forwarded without timing; it can be called from another thread while a profiled execute is
     * running, and that execute's detail ends when the call returns or throws.
     */
    public void cancel() throws SQLException
    {
        csmt.cancel();
    }

    /**
     * Warnings come from the wrapped statement only; the wrapper adds none of its own.
     */
    public SQLWarning getWarnings() throws SQLException
    {
        return csmt.getWarnings();
    }

    public void clearWarnings() throws SQLException
    {
        csmt.clearWarnings();
    }

    public void setCursorName(String name) throws SQLException
    {
        csmt.setCursorName(name);
    }

    /**
     * A null from the driver is returned as null and nothing is recorded; otherwise a new wrapper
     * is made and recorded on each call, so two calls for the same current result yield two
     * wrappers over one driver result set, both closed later by close().
     */
    public ResultSet getResultSet() throws SQLException
    {
        ResultSet raw = csmt.getResultSet();
        if (raw == null)
        {
            return null;
        }
        ResultSet rs = new ResultSetWrapper(raw);
        addResultSet(rs);
        return rs;
    }

    /**
     * Used with getMoreResults to walk the results of execute; read directly from the driver.
     */
    public int getUpdateCount() throws SQLException
    {
        return csmt.getUpdateCount();
    }

    /**
     * Per JDBC, the driver closes or keeps the current result set according to the flag; a wrapper
     * already handed out for it stays in the cursor list and is closed again by close().
     */
    @Override
    public boolean getMoreResults(int current) throws SQLException
    {
        return csmt.getMoreResults(current);
    }

    @Override
    public boolean getMoreResults() throws SQLException
    {
        // Per JDBC, this closes the driver's current result set; its wrapper still stays in the
        // cursor list.
        return csmt.getMoreResults();
    }

    public void setFetchDirection(int direction) throws SQLException
    {
        csmt.setFetchDirection(direction);
    }

    @Override
    public int getFetchDirection() throws SQLException
    {
        return csmt.getFetchDirection();
    }

    public void setFetchSize(int rows) throws SQLException
    {
        csmt.setFetchSize(rows);
    }

    @Override
    public int getFetchSize() throws SQLException
    {
        return csmt.getFetchSize();
    }

    @Override
    public int getResultSetConcurrency() throws SQLException
    {
        return csmt.getResultSetConcurrency();
    }

    @Override
    public int getResultSetType() throws SQLException
    {
        return csmt.getResultSetType();
    }

    public void clearBatch() throws SQLException
    {
        csmt.clearBatch();
    }

    /**
     * Times the entire batch as a single profile detail, ended in finally even when the driver
     * throws, for example a BatchUpdateException.
     */
    public int[] executeBatch() throws SQLException
    {
        Object detail = monitor.startProfileDetail(procedureName);
        try
        {
            return csmt.executeBatch();
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    /**
     * Returns the wrapped statement's connection, not any wrapper that created this statement.
     */
    @Override
    public Connection getConnection() throws SQLException
    {
        return csmt.getConnection();
    }

    /**
     * Not profiled; like executeQuery, the driver's result is wrapped and recorded so close() will
     * close it.
     */
    public ResultSet getGeneratedKeys() throws SQLException
    {
        ResultSet rs = new ResultSetWrapper(csmt.getGeneratedKeys());
        addResultSet(rs);
        return rs;
    }

    @Override
    public int getResultSetHoldability() throws SQLException
    {
        return csmt.getResultSetHoldability();
    }

    /**
     * The stream and national-character getters below forward directly and are not tracked; the
     * caller owns any Reader they return.
     */
    public Reader getCharacterStream(int index) throws SQLException
    {
        return csmt.getCharacterStream(index);
    }

    public Reader getCharacterStream(String parameterName) throws SQLException
    {
        return csmt.getCharacterStream(parameterName);
    }

    public Reader getNCharacterStream(int index) throws SQLException
    {
        return csmt.getNCharacterStream(index);
    }

    public Reader getNCharacterStream(String parameterName) throws SQLException
    {
        return csmt.getNCharacterStream(parameterName);
    }

    public NClob getNClob(int index) throws SQLException
    {
        return csmt.getNClob(index);
    }

    public NClob getNClob(String parameterName) throws SQLException
    {
        return csmt.getNClob(parameterName);
    }

    public String getNString(int index) throws SQLException
    {
        return csmt.getNString(index);
    }

    public String getNString(String parameterName) throws SQLException
    {
        return csmt.getNString(parameterName);
    }

    public RowId getRowId(int index) throws SQLException
    {
        return csmt.getRowId(index);
    }

    public RowId getRowId(String parameterName) throws SQLException
    {
        return csmt.getRowId(parameterName);
    }

    public SQLXML getSQLXML(int index) throws SQLException
    {
        return csmt.getSQLXML(index);
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException
    {
        return csmt.getSQLXML(parameterName);
    }

    /**
     * Asks the wrapped statement rather than reading the closed field, so it also reports a close
     * made directly on the statement or triggered by closeOnCompletion.
     */
    public boolean isClosed() throws SQLException
    {
        return csmt.isClosed();
    }

    public boolean isPoolable() throws SQLException
    {
        return csmt.isPoolable();
    }

    /**
     * Forwarded, so the answer describes the wrapped statement's own chain rather than this
     * wrapper class.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return csmt.isWrapperFor(iface);
    }

    /**
     * The long-length and length-free overloads of the stream and lob setters from here on forward
     * unchanged; whether an unknown length is accepted is up to the driver.
     */
    public void setAsciiStream(int index, InputStream stream, long length)
            throws SQLException
    {
        csmt.setAsciiStream(index, stream, length);
    }

    public void setAsciiStream(int index, InputStream stream) throws SQLException
    {
        csmt.setAsciiStream(index, stream);
    }

    public void setAsciiStream(String parameterName, InputStream stream,
            long length) throws SQLException
    {
        csmt.setAsciiStream(parameterName, stream, length);
    }

    public void setAsciiStream(String parameterName, InputStream stream)
            throws SQLException
    {
        csmt.setAsciiStream(parameterName, stream);
    }

    public void setBinaryStream(int index, InputStream stream, long length)
            throws SQLException
    {
        csmt.setBinaryStream(index, stream, length);
    }

    public void setBinaryStream(int index, InputStream stream)
            throws SQLException
    {
        csmt.setBinaryStream(index, stream);
    }

    public void setBinaryStream(String parameterName, InputStream stream,
            long length) throws SQLException
    {
        csmt.setBinaryStream(parameterName, stream, length);
    }

    public void setBinaryStream(String parameterName, InputStream stream)
            throws SQLException
    {
        csmt.setBinaryStream(parameterName, stream);
    }

    public void setBlob(int index, InputStream inputStream, long length)
            throws SQLException
    {
        csmt.setBlob(index, inputStream, length);
    }

    public void setBlob(int index, InputStream inputStream) throws SQLException
    {
        csmt.setBlob(index, inputStream);
    }

    /**
     * Named Blob, Clob and NClob setters likewise forward the object or stream; the stream is read
     * by the driver, not by this class.
     */
    public void setBlob(String parameterName, Blob blob) throws SQLException
    {
        csmt.setBlob(parameterName, blob);
    }

    public void setBlob(String parameterName, InputStream inputStream,
            long length) throws SQLException
    {
        csmt.setBlob(parameterName, inputStream, length);
    }

    public void setBlob(String parameterName, InputStream inputStream)
            throws SQLException
    {
        csmt.setBlob(parameterName, inputStream);
    }

    public void setCharacterStream(int index, Reader reader, long length)
            throws SQLException
    {
        csmt.setCharacterStream(index, reader, length);
    }

    public void setCharacterStream(int index, Reader reader)
            throws SQLException
    {
        csmt.setCharacterStream(index, reader);
    }

    public void setCharacterStream(String parameterName, Reader reader,
            long length) throws SQLException
    {
        csmt.setCharacterStream(parameterName, reader, length);
    }

    public void setCharacterStream(String parameterName, Reader reader)
            throws SQLException
    {
        csmt.setCharacterStream(parameterName, reader);
    }

    public void setClob(int index, Reader reader, long length)
            throws SQLException
    {
        csmt.setClob(index, reader, length);
    }

    public void setClob(int index, Reader reader) throws SQLException
    {
        csmt.setClob(index, reader);
    }

    public void setClob(String parameterName, Clob clob) throws SQLException
    {
        csmt.setClob(parameterName, clob);
    }

    public void setClob(String parameterName, Reader reader, long length)
            throws SQLException
    {
        csmt.setClob(parameterName, reader, length);
    }

    public void setClob(String parameterName, Reader reader) throws SQLException
    {
        csmt.setClob(parameterName, reader);
    }

    public void setNCharacterStream(int index, Reader reader, long length)
            throws SQLException
    {
        csmt.setNCharacterStream(index, reader, length);
    }

    public void setNCharacterStream(int index, Reader reader)
            throws SQLException
    {
        csmt.setNCharacterStream(index, reader);
    }

    public void setNCharacterStream(String parameterName, Reader reader,
            long length) throws SQLException
    {
        csmt.setNCharacterStream(parameterName, reader, length);
    }

    public void setNCharacterStream(String parameterName, Reader reader)
            throws SQLException
    {
        csmt.setNCharacterStream(parameterName, reader);
    }

    public void setNClob(int index, NClob nclob) throws SQLException
    {
        csmt.setNClob(index, nclob);
    }

    public void setNClob(int index, Reader reader, long length)
            throws SQLException
    {
        csmt.setNClob(index, reader, length);
    }

    public void setNClob(int index, Reader reader) throws SQLException
    {
        csmt.setNClob(index, reader);
    }

    public void setNClob(String parameterName, NClob nclob) throws SQLException
    {
        csmt.setNClob(parameterName, nclob);
    }

    public void setNClob(String parameterName, Reader reader, long length)
            throws SQLException
    {
        csmt.setNClob(parameterName, reader, length);
    }

    public void setNClob(String parameterName, Reader reader) throws SQLException
    {
        csmt.setNClob(parameterName, reader);
    }

    /**
     * National-character string setters forward the value as given.
     */
    public void setNString(int index, String value) throws SQLException
    {
        csmt.setNString(index, value);
    }

    public void setNString(String parameterName, String value)
            throws SQLException
    {
        csmt.setNString(parameterName, value);
    }

    /**
     * The pooling hint is set on the wrapped statement; the wrapper itself keeps no pooling state.
     */
    public void setPoolable(boolean poolable) throws SQLException
    {
        csmt.setPoolable(poolable);
    }

    /**
     * RowId and SQLXML setters forward the driver objects unchanged.
     */
    public void setRowId(int index, RowId rowId) throws SQLException
    {
        csmt.setRowId(index, rowId);
    }

    public void setRowId(String parameterName, RowId rowId) throws SQLException
    {
        csmt.setRowId(parameterName, rowId);
    }

    public void setSQLXML(int index, SQLXML xmlObject) throws SQLException
    {
        csmt.setSQLXML(index, xmlObject);
    }

    public void setSQLXML(String parameterName, SQLXML xmlObject)
            throws SQLException
    {
        csmt.setSQLXML(parameterName, xmlObject);
    }

    /**
     * Delegates to the wrapped statement, so unwrapping to this wrapper's own class is answered by
     * the driver, not here.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return csmt.unwrap(iface);
    }

    /**
     * Typed conversion of an OUT parameter is done by the driver; the caller's Class decides the
     * return type.
     */
    public <T> T getObject(int index, Class<T> type) throws SQLException
    {
        return csmt.getObject(index, type);
    }

    public <T> T getObject(String parameterName, Class<T> type) throws SQLException
    {
        return csmt.getObject(parameterName, type);
    }

    /**
     * The driver then closes the wrapped statement once its result sets are closed; that close
     * bypasses this wrapper, so the closed field stays false and the recorded wrappers are still
     * closed again by close().
     */
    public void closeOnCompletion() throws SQLException
    {
        csmt.closeOnCompletion();
    }

    /**
     * Reports the wrapped statement's setting, which only closeOnCompletion above changes through
     * this class.
     */
    public boolean isCloseOnCompletion() throws SQLException
    {
        return csmt.isCloseOnCompletion();
    }
}
