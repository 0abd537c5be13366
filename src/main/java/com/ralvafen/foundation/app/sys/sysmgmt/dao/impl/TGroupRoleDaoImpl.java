/*
 * Writes, updates and deletes T_GROUPROLE rows through JDBC prepared statements, opening a
 * separate DBean connection for each call. Each method binds its parameters by position, in the
 * same order as the column list of its SQL constant, and runs one statement. It then passes the
 * statement and DBean to DBean.closeAll in finally, so cleanup runs whether the call succeeds or
 * fails. Failures are logged and rethrown after conversion by ExceptionFactory.parse. insert
 * returns the row's key and draws it from a database sequence when the caller left it empty.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRole;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRoleDao;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;

public class TGroupRoleDaoImpl implements TGroupRoleDao {
	/**
	 * The seven placeholders map in order to the listed columns, and insert binds them with a
	 * running pos counter. A new column therefore needs both a placeholder here and a bind call at
	 * the matching position.
	 */
	private static final String INSERT_GROUPROLE = "INSERT INTO T_GROUPROLE "
			+ "(GROUPROLE_ID, GROUPROLE_NAME, ORG_ID, DISABLED, GROUPROLE_DESC, INSERT_TIME, INSERT_ID) VALUES (?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The last placeholder is the WHERE key, so update binds the six SET values first and
	 * GROUPROLE_ID seventh.
	 */
	private static final String UPDATE_LIMITAION = "UPDATE T_GROUPROLE SET "
			+ "GROUPROLE_NAME = ?, ORG_ID = ?, DISABLED = ?, GROUPROLE_DESC = ?, "
			+ "UPDATE_TIME = ?, UPDATE_ID = ? WHERE GROUPROLE_ID = ? ";

	public static final String DELETE_GROUPROLE_BY_ID = "DELETE FROM T_GROUPROLE WHERE GROUPROLE_ID = ? ";

	static Log logger = Log.getLogger(TGroupRoleDaoImpl.class);

	/**
	 * Insert a record in t_grouprole. The primary key will be assigned within
	 * this operation if it is not set yet.
	 * 
	 * @param groupRole
	 *            the record to be inserted
	 * @return the new primary key
	 * @throws GenericException
	 */
	@Override
	public Long insert(TGroupRole groupRole) throws GenericException {
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// Only a missing key is drawn from the S_ROLE__ROLE_ID sequence, and a preset key is
			// used unchanged. The setter writes the new key onto the caller's object, so it stays
			// there even if the insert later fails.
			if (groupRole.getGroupRoleId() == null) {
				groupRole.setGroupRoleId(OracleSequencePKGenerator
						.getInstance().getNextPKValue("S_ROLE__ROLE_ID"));
			}
			pstmt = conn.prepareStatement(INSERT_GROUPROLE);
			int pos = 1;
			pstmt.setLong(pos++, groupRole.getGroupRoleId().longValue());
			pstmt.setString(pos++, groupRole.getGroupRoleName());
			// The owner org is checked only after the key is assigned and two parameters are
			// bound. A missing org therefore still leaves the generated key on the object, and the
			// thrown exception goes through the catch clauses below.
			if (groupRole.getOrgId() == null) {
				Exception ee = new Exception("group role's owner org must exist!");
				throw ExceptionFactory.parse(ee);
			}
			pstmt.setLong(pos++, groupRole.getOrgId().longValue());
			// A true disabled flag is stored as CodeConstant.YES_NO__YES; anything else is stored
			// as YES_NO__NO.
			if (groupRole.getDisabled() == true) {
				pstmt.setString(pos++, CodeConstant.YES_NO__YES);
			} else {
				pstmt.setString(pos++, CodeConstant.YES_NO__NO);
			}
			pstmt.setString(pos++, groupRole.getGroupRoleDesc());
			// Absent audit values bind a typed SQL NULL. Both branches advance pos, so INSERT_ID
			// stays at position 7 and pos ends at 8.
			if (groupRole.getInsertTime() != null) {
				pstmt.setTimestamp(pos++, new java.sql.Timestamp(groupRole
						.getInsertTime().getTime()));
			} else {
				pstmt.setNull(pos++, Types.TIMESTAMP);
			}
			if (groupRole.getInsertId() != null) {
				pstmt.setLong(pos++, groupRole.getInsertId().longValue());
			} else {
				pstmt.setNull(pos++, Types.NUMERIC);
			}
			pstmt.executeUpdate();
			return groupRole.getGroupRoleId();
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
	 * Update a record in t_grouprole.
	 * 
	 * @param groupRole
	 *            the record to be updated
	 * @throws GenericException
	 */
	@Override
	public void update(TGroupRole groupRole) throws GenericException {
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement(UPDATE_LIMITAION);
			int pos = 1;
			pstmt.setString(pos++, groupRole.getGroupRoleName());
			// update does no null checks, so orgId, updateTime, updateId and groupRoleId must all
			// be set. Unboxing or calling getTime on null throws a NullPointerException, which
			// neither catch clause here converts, though finally still runs.
			pstmt.setLong(pos++, groupRole.getOrgId().longValue());
			if (groupRole.getDisabled() == true) {
				pstmt.setString(pos++, CodeConstant.YES_NO__YES);
			} else {
				pstmt.setString(pos++, CodeConstant.YES_NO__NO);
			}
			pstmt.setString(pos++, groupRole.getGroupRoleDesc());
			pstmt.setTimestamp(pos++, new java.sql.Timestamp(groupRole
					.getUpdateTime().getTime()));
			pstmt.setLong(pos++, groupRole.getUpdateId().longValue());
			pstmt.setLong(pos++, groupRole.getGroupRoleId().longValue());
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
	 * Delete a record in t_grouprole.
	 * 
	 * @param id
	 *            the primary key of t_grouprole
	 * @throws GenericException
	 */
	@Override
	public void delete(Long id) throws GenericException {
		// A null id is rejected before any DBean is created, so no connection is opened for it.
		if (id == null) {
			Exception ee = new Exception("Grouprole Id can't be null");
			throw ExceptionFactory.parse(ee);
		}
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement(DELETE_GROUPROLE_BY_ID);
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
