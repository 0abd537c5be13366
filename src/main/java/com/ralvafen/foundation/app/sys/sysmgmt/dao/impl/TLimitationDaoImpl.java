/*
 * Inserts, updates and deletes T_LIMITATION rows, following the same per-call pattern as the group
 * role DAO. Each call opens a DBean connection, binds parameters in column order with a running
 * position counter, executes one statement, and releases the statement and DBean in finally.
 * Failures are logged and rethrown through ExceptionFactory.parse. insert returns the row's key,
 * generating one from a sequence when the caller left it empty.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitation;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitationDao;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;

/**
 * <p>
 * <b>TLimitationDaoImpl</b>
 * </p>
 * TLimitationDao implementation.
 * 
 * 
 */
public class TLimitationDaoImpl implements TLimitationDao {

	/**
	 * The seven placeholders follow the column order, and insert's pos counter runs from 1 to 7.
	 * Reordering the columns here requires reordering the bind calls to match.
	 */
	private static final String INSERT_LIMITATION = "INSERT INTO T_LIMITATION (LIMITATION_ID, LIMITATION_NAME, "
			+ "LIMITATION_TYPE, DISABLED, LIMITATION_DESC, INSERT_TIME, INSERT_ID) VALUES "
			+ "(?, ?, ?, ?, ?, ?, ?)";

	/**
	 * LIMITATION_TYPE is not in the SET list, so update never changes a limitation's type after it
	 * is inserted.
	 */
	private static final String UPDATE_LIMITAION = "UPDATE T_LIMITATION SET LIMITATION_NAME = ?, DISABLED = ?, LIMITATION_DESC = ?, "
			+ "UPDATE_TIME = ?, UPDATE_ID = ? WHERE LIMITATION_ID = ? ";

	public static final String DELETE_LIMITATION_BY_ID = "DELETE FROM T_LIMITATION WHERE LIMITATION_ID = ? ";

	static Log logger = Log.getLogger(TLimitationDaoImpl.class);

	/**
	 * Insert a record in t_limitation. The primary key will be assigned within
	 * this operation if it is not set yet.
	 * 
	 * @param limitation
	 *            the record to be inserted
	 * @return the new primary key
	 * @throws GenericException
	 */
	@Override
	public Long insert(TLimitation limitation) throws GenericException {
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Keys come from the S_ROLE__ROLE_ID sequence, the same sequence name
			// TGroupRoleDaoImpl.insert uses. The setter writes the key back to the caller's object
			// before the statement runs.
			if (limitation.getLimitationId() == null) {
				limitation.setLimitationId(OracleSequencePKGenerator
						.getInstance().getNextPKValue("S_ROLE__ROLE_ID"));
			}
			pstmt = conn.prepareStatement(INSERT_LIMITATION);
			int pos = 1;
			pstmt.setLong(pos++, limitation.getLimitationId().longValue());
			pstmt.setString(pos++, limitation.getLimitationName());
			// The type is bound as an int. Unlike the group role insert, no owner org is bound or
			// checked here.
			pstmt.setInt(pos++, limitation.getLimitationType());
			// true is stored as CodeConstant.YES_NO__YES; anything else is stored as YES_NO__NO.
			if (limitation.getDisabled() == true) {
				pstmt.setString(pos++, CodeConstant.YES_NO__YES);
			} else {
				pstmt.setString(pos++, CodeConstant.YES_NO__NO);
			}
			pstmt.setString(pos++, limitation.getLimitationDesc());
			// Absent audit values bind a typed SQL NULL. Both branches advance pos, so INSERT_ID
			// stays at position 7.
			if (limitation.getInsertTime() != null) {
				pstmt.setTimestamp(pos++, new java.sql.Timestamp(limitation
						.getInsertTime().getTime()));
			} else {
				pstmt.setNull(pos++, Types.TIMESTAMP);
			}
			if (limitation.getInsertId() != null) {
				pstmt.setLong(pos++, limitation.getInsertId().longValue());
			} else {
				pstmt.setNull(pos++, Types.NUMERIC);
			}
			pstmt.executeUpdate();
			return limitation.getLimitationId();
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}

	}

	/**
	 * Update a record in t_limitation.
	 * 
	 * @param limitation
	 *            the record to be updated
	 * @throws GenericException
	 */
	@Override
	public void update(TLimitation limitation) throws GenericException {
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement(UPDATE_LIMITAION);
			int pos = 1;
			// update assumes updateTime, updateId and limitationId are set. getTime or longValue
			// on null throws a NullPointerException that neither catch clause converts, though
			// finally still releases the statement and DBean.
			pstmt.setString(pos++, limitation.getLimitationName());
			if (limitation.getDisabled() == true) {
				pstmt.setString(pos++, CodeConstant.YES_NO__YES);
			} else {
				pstmt.setString(pos++, CodeConstant.YES_NO__NO);
			}
			pstmt.setString(pos++, limitation.getLimitationDesc());
			pstmt.setTimestamp(pos++, new java.sql.Timestamp(limitation
					.getUpdateTime().getTime()));
			pstmt.setLong(pos++, limitation.getUpdateId().longValue());
			// The key is bound last because it fills the WHERE placeholder after the five SET
			// values.
			pstmt.setLong(pos++, limitation.getLimitationId().longValue());
			pstmt.executeUpdate();
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	/**
	 * Delete a record in t_limitation.
	 * 
	 * @param id
	 *            the primary key of t_limitation
	 * @throws GenericException
	 */
	@Override
	public void delete(Long id) throws GenericException {
		// A null id fails before any DBean is created.
		if (id == null) {
			Exception ee = new Exception("Limitation Id can't be null");
			throw ExceptionFactory.parse(ee);
		}
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement(DELETE_LIMITATION_BY_ID);
			pstmt.setLong(1, id.longValue());
			pstmt.executeUpdate();
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error(ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}

}
