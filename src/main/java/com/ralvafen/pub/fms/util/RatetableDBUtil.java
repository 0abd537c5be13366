/*
 * JDBC helpers for the rate table code: binding parameters with empty or zero values written as
 * SQL NULL, reading typed column values with NULL kept as null, and fetching sequence numbers.
 * getNextSequenceValue opens and closes its own connection through RatetableDBean, while the other
 * methods work on a statement or result set the caller owns.
 */
package com.ralvafen.pub.fms.util;

import com.ralvafen.foundation.module.web.action.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class RatetableDBUtil {
	/**
	 * Runs the query and returns column 1 of the first row; only the result set is closed here,
	 * and the statement stays with the caller.
	 */
	public static long getSeqNum(PreparedStatement pst) throws Exception {
		ResultSet rs = null;
		try {
			rs = pst.executeQuery();
			rs.next();
			return rs.getLong(1);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	public static void setString(PreparedStatement pst, int idx, String value) throws SQLException {

		// Null and empty strings both bind as SQL NULL.
		if (value == null || value.length() == 0) {
			pst.setNull(idx, Types.VARCHAR);
		} else {
			pst.setString(idx, value);
		}
	}
	
	public static void setInt(PreparedStatement pst, int idx, int value) throws SQLException {
		// Zero is written as SQL NULL, so these setters cannot store an actual 0; setLong keeps
		// the same rule.
		if(value==0){
			pst.setNull(idx, Types.INTEGER);
		} else {
			pst.setInt(idx, value);
		}
	}
	
	public static void setLong(PreparedStatement pst, int idx, long value) throws SQLException {
		if( value == 0 ){
			pst.setNull(idx, Types.BIGINT);
		} else {
			pst.setLong(idx, value);
		}
	}

	public static Object getSqlObject(ResultSet rs, String columnName,
			int sqlType) throws Exception {
		try {
			long lVal;
            int iVal;
			switch (sqlType) {
			case Types.INTEGER:
                iVal = rs.getInt(columnName);
				// The primitive getters return 0 for SQL NULL, so wasNull tells a stored 0 apart
				// from NULL.
				if (rs.wasNull()) {
					return null;
				} else {
					return new Integer(iVal);
				}
			case Types.VARCHAR:
				return rs.getString(columnName);
			case Types.BIGINT:
				lVal = rs.getLong(columnName);
				if (rs.wasNull()) {
					return null;
				} else {
					return new Long(lVal);
				}
			case Types.DECIMAL:
				return rs.getBigDecimal(columnName);
			case Types.DATE:
				return rs.getDate(columnName);
			case Types.TIME:
				return rs.getTime(columnName);
			case Types.TIMESTAMP:
				return rs.getTimestamp(columnName);
			case Types.DOUBLE:
				double dVal = rs.getDouble(columnName);
				if (rs.wasNull()) {
					return null;
				} else {
					return new Double(dVal);
				}

			default:
				return rs.getObject(columnName);
			}
		} catch (Exception e) {
			// Any failure, including an unknown column name, is logged and rethrown as an
			// AppException with a fixed code.
			RatetableLog.error(RatetableDBUtil.class, "getSqlObject Exception:", e);
			throw new AppException(200911051108L);
		}

	}

    public static long getNextSequenceValue(String squence_name) {

        RatetableDBean bean = new RatetableDBean(false);
        Connection conn = null;
        Statement statement = null;
        ResultSet result = null;
        // Stays -1 when connecting or the query fails, because the exception is logged and not
        // rethrown.
        long squence = -1;
        try {
            bean.connect();
            conn = bean.getConnection();
            statement = conn.createStatement();
            // Reads the next value with an Oracle-style sequence query against dual.
            result = statement.executeQuery("select " + squence_name + ".Nextval from dual");
            result.next();
            squence = result.getLong(1);
        } catch (Exception ex) {
            RatetableLog.error(RatetableDBean.class, "getNextSequenceValue Exception:", ex);
        } finally {
            RatetableDBean.closeAll(result, statement, bean);
        }
        return squence;
    }
}
