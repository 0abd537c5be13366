/*
 * Reads and advances a per-type counter stored in the sequence_no column of t_person_type. currVal
 * only reads it, while nextVal increments it and reads it back inside one transaction, returning
 * the value it had before the increment. Both pass the result set, statement and DBean to
 * DBean.closeAll in finally.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TPersonTypeDao;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TPersonTypeDaoImpl implements TPersonTypeDao {

	@Override
	public Long currVal(String typeId) throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		long val = 0;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement("select * from t_person_type where type_id = ? ");
			pstmt.setString(1, typeId);
			rs = pstmt.executeQuery();
			// Only the first matching row is read; when no row matches, or sequence_no is NULL and
			// getLong yields 0, the result is 0.
			if (rs.next()) {
				val = rs.getLong("sequence_no");
			}
			return new Long(val);
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	@Override
	public Long nextVal(String typeId) throws GenericException {
		// The increment and the read run in one transaction on one connection (the caller's, when
		// one is open), so the row stays locked until the number has been read.
		Long val = new Long(0);
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean autoCommit = true;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			// nvl treats a NULL counter as 0, so a fresh row goes to 1 and the method returns 0; a
			// counter at 5 becomes 6 and the read below subtracts 1 to return 5.
			pstmt = conn.prepareStatement("update t_person_type set sequence_no = nvl(sequence_no, 0) + 1 where type_id = ? ");
			pstmt.setString(1, typeId);
			pstmt.executeUpdate();
			// The first statement is closed here because pstmt is reassigned and closeAll receives
			// only the second one.
			pstmt.close();
			pstmt = conn.prepareStatement("select sequence_no from t_person_type where type_id = ? ");
			pstmt.setString(1, typeId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				val = new Long(rs.getLong("sequence_no") - 1);
			}
			// Commit and rollback happen only when auto-commit was on at entry; otherwise the
			// surrounding transaction is left for its owner to finish.
			if (autoCommit) {
				conn.commit();
			}
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				if (conn != null && autoCommit) {
					conn.rollback();
				}
			} catch (SQLException ignore) {
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			try {
				if (conn != null) {
					// Restores the auto-commit mode found at entry, on success and on failure.
					conn.setAutoCommit(autoCommit);
				}
			} catch (SQLException ignore) {
			}
			DBean.closeAll(rs, pstmt, dbean);
		}
		return val;
	}
}
