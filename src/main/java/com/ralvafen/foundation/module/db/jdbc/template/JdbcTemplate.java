/*
 * Runs SQL through a single DBean: every database call asks dbean to connect, takes its
 * connection, builds a statement through a PrepareStatementCreator or CallableStatementCreator,
 * executes it, and closes result set, statement and connection in a finally block. The convenience
 * methods funnel into a few core ones. queryForList and the single-row queries build a
 * positional-parameter creator with getPrepareStatementCreator and go through query(creator,
 * ResultSetExtractor), while execute(sql, parameter) goes through doUpdate. doQuery, doUpdate and
 * execute(callable) wrap SQLException and ClassNotFoundException in GenericException, whereas
 * query wraps failures in RuntimeException.
 */
package com.ralvafen.foundation.module.db.jdbc.template;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.jdbc.JdbcUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;
import org.springframework.jdbc.core.SingleColumnRowMapper;

/**
 * <p>
 * Title: Jdbc Template
 * </p>
 * <p>
 * Description: Jdbc Template
 * </p>
 */
public class JdbcTemplate {

    /**
     * Shared by every call on this template; each call connects through it, takes its connection
     * and hands that connection to JdbcUtils.closeConnection when done.
     */
    private DBean dbean;

    public JdbcTemplate() {
        // Passing null makes the other constructor build the default DBean.
        this( null);
    }

    /**
     * Creates a template working on the given DBean.
     * 
     * @param dbean
     *            the DBean to use; when null, a default DBean is created.
     */
    public JdbcTemplate(DBean dbean) {
        if (dbean == null) {
            this.dbean = new DBean( true, false);
        } else {
            this.dbean = dbean;
        }
    }

    /**
     * Returns whatever the handler builds. The handler runs before the finally block closes the
     * result set, so it must read every row it needs and must not return the ResultSet itself.
     */
    public Object doQuery(PrepareStatementCreator pstmtCreator, ResultSetHandler resultSetHandler)
            throws GenericException {
        Object returnValue = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // connect() must run before getConnection(). These two are the only source of
            // ClassNotFoundException here, since the creator and handler declare only
            // SQLException.
            dbean.connect();
            conn = dbean.getConnection();
            pstmt = pstmtCreator.createPstmt(conn);
            rs = pstmt.executeQuery();
            returnValue = resultSetHandler.handResultSet(rs);
        } catch (SQLException e) {
            // Both checked failures map to the same code with the cause kept; runtime exceptions
            // and errors are rethrown unchanged.
            throw new GenericException(
                10010010002L, e);
        } catch (ClassNotFoundException e) {
            throw new GenericException(
                10010010002L, e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Error e) {
            throw e;
        } finally {
            // Closed in reverse order of opening; any of these may still be null if an earlier
            // step threw.
            JdbcUtils.closeResultSet( rs);
            JdbcUtils.closeStatement( pstmt);
            JdbcUtils.closeConnection( conn);
        }

        return returnValue;
    }

    /**
     * Execute executeUpdate operation and return the number of affected rows.
     * 
     * @param pstmtCreator
     *            pstmtCreator
     * @return rowsAffected
     * @throws GenericException
     */
    public int doUpdate(PrepareStatementCreator pstmtCreator) throws GenericException {
        int rowsAffected = 0;
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            dbean.connect();
            conn = dbean.getConnection();
            pstmt = pstmtCreator.createPstmt(conn);
            // Per JDBC, executeUpdate gives the affected-row count for DML, or 0 for statements
            // that return nothing.
            rowsAffected = pstmt.executeUpdate();
        } catch (SQLException e) {
            throw new GenericException(
                10010010002L, e);
        } catch (ClassNotFoundException e) {
            throw new GenericException(
                10010010002L, e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Error e) {
            throw e;
        } finally {
            JdbcUtils.closeStatement( pstmt);
            JdbcUtils.closeConnection( conn);
        }

        return rowsAffected;
    }

    public int execute(String sql, Object[] parameter) {
        // Binds parameter positionally through getPrepareStatementCreator and returns doUpdate's
        // affected-row count.
        return this.doUpdate( getPrepareStatementCreator( sql, parameter));
    }

    public void execute(CallableStatementCreator callableStatementCreator) throws GenericException {
        Connection conn = null;
        CallableStatement callableStatement = null;
        try {
            dbean.connect();
            conn = dbean.getConnection();
            callableStatement = callableStatementCreator.createCallableStatement( conn);
            // The update count is discarded and the statement is closed before returning, so
            // output parameters cannot be read after this call.
            callableStatement.executeUpdate();
        } catch (SQLException e) {
            throw new GenericException(
                10010010002L, e);
        } catch (ClassNotFoundException e) {
            throw new GenericException(
                10010010002L, e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Error e) {
            throw e;
        } finally {
            JdbcUtils.closeStatement( callableStatement);
            JdbcUtils.closeConnection( conn);
        }
    }

    public <T> List<T> queryForList(String sql, Object[] parameter, RowMapper<T> rowMapper) {
        return this.query( getPrepareStatementCreator( sql, parameter), rowMapper);
    }

    protected PrepareStatementCreator getPrepareStatementCreator(final String sql,
            final Object[] parameter) {
        // Prepares sql and binds the array elements to placeholders 1, 2, 3 and on, in order. A
        // null array binds nothing, and the element count must match the placeholders.
        return new PrepareStatementCreator() {

            public PreparedStatement createPstmt(Connection conn) throws SQLException {
                PreparedStatement pstmt = conn.prepareStatement( sql);

                int parameterIndex = 0;
                if (parameter != null) {
                    for (Object parameterObject : parameter) {
                        // Timestamp is tested first because it is a subclass of java.util.Date;
                        // otherwise it would fall into the next branch and lose its time of day.
                        if (parameterObject instanceof Timestamp) {
                            pstmt.setObject( ++parameterIndex, parameterObject);
                        } else if (parameterObject instanceof Date) {
                            // A plain java.util.Date becomes a java.sql.Date with the same
                            // millisecond value; for example, new Date(0L) binds as new
                            // java.sql.Date(0L).
                            pstmt.setObject(
                                ++parameterIndex, parameterObject == null ? null : new java.sql.Date(
                                    ((Date) parameterObject).getTime()));
                        } else {
                            // Everything else, including null elements, goes to setObject as is,
                            // leaving type conversion to the driver.
                            pstmt.setObject( ++parameterIndex, parameterObject);
                        }
                    }
                }
                return pstmt;
            }
        };
    }

    public <T> List<T> query(PrepareStatementCreator pstmtCreator, RowMapper<T> rowMapper) {
        // Spring's RowMapperResultSetExtractor maps every row into a list.
        return this.query( pstmtCreator, new RowMapperResultSetExtractor<T>( rowMapper));
    }

    /**
     * Queries one page of results.
     * 
     * @param sql
     * @param parameter
     * @param currentPage
     * @param countPrePage
     * @param rowMapper
     * @return
     */
    public <T> List<T> queryForList(String sql, Object[] parameter, int currentPage,
            int countPrePage, RowMapper<T> rowMapper) {
        // DBean.pageSQL applies the page window by rewriting the text; the parameter array is then
        // bound to the rewritten SQL unchanged.
        sql = DBean.pageSQL( sql, currentPage, countPrePage);
        return queryForList( sql, parameter, rowMapper);
    }

    public <T> T query(String sql, Object[] parameter, RowMapper<T> rowMapper) {
        // Gives the first mapped row, or null when there are none. Extra rows are mapped but
        // ignored, unlike queryForObject, which requires exactly one row.
        List<T> results = this.queryForList( sql, parameter, rowMapper);

        if (results.size() == 0) {
            return null;
        } else {
            return results.get( 0);
        }

    }

    /**
     * Every checked or unchecked failure is rethrown as a RuntimeException. Connection, statement
     * and result set are closed before returning, even on failure.
     */
    public <T> T query(PrepareStatementCreator pstmtCreator, ResultSetExtractor<T> rse) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            dbean.connect();
            conn = dbean.getConnection();
            pstmt = pstmtCreator.createPstmt( conn);

            rs = pstmt.executeQuery();
            // extractData runs before the finally block closes rs, so the extractor must finish
            // reading inside this call.
            return rse.extractData( rs);
        } catch (Exception ex) {
            // Only Exception subclasses are caught; an Error propagates as is.
            throw new RuntimeException( ex);
        } finally {
            JdbcUtils.closeResultSet( rs);
            JdbcUtils.closeStatement( pstmt);
            JdbcUtils.closeConnection( conn);
        }
    }

    public <T> T queryForObject(String sql, Object[] args, RowMapper<T> rowMapper)
            throws DataAccessException {
        List<T> results = queryForList( sql, args, rowMapper);
        // Spring's requiredSingleResult throws when the list is empty or holds more than one
        // element, so the query must yield exactly one row.
        return DataAccessUtils.requiredSingleResult( results);
    }

    public int queryForInt(String sql, Object[] args) {
        // Maps the single column of the single row to Integer; the unboxing below needs that value
        // to be non-null.
        Integer obj = queryForObject( sql, args, Integer.class);

        return obj.intValue();
    }

    public <T> T queryForObject(String sql, Object[] args, Class<T> requiredType)
            throws DataAccessException {
        return queryForObject( sql, args, getSingleColumnRowMapper( requiredType));
    }

    protected <T> RowMapper<T> getSingleColumnRowMapper(Class<T> requiredType) {
        // Spring's SingleColumnRowMapper converts the one column of each row to requiredType and
        // rejects rows that have more than one column.
        return new SingleColumnRowMapper( requiredType);
    }

}
