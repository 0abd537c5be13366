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

	/**
	 * Returns the value read before the increment, then stores value+1. Example: stored 7 returns
	 * 7 and leaves 8.
	 */
	@Override
	public Long nextVal(String typeId) throws GenericException {
		// The read and the update use separate connections, so two concurrent callers can read the
		// same value and get the same number.
		Long val = currVal(typeId);
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// An unknown typeId updates no rows, so the same number is handed out again on every
			// call.
			pstmt = conn.prepareStatement("update t_person_type set sequence_no = ? where type_id = ? ");
			pstmt.setLong(1, val + 1);
			pstmt.setString(2, typeId);
			pstmt.executeUpdate();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
		return val;
	}
}
