/*
 * Reads and maintains t_grouprole_role, which links group roles to t_role rows, and also queries
 * t_role joined with t_limitation. Each method opens its own DBean connection and runs one
 * prepared statement. Queries turn their result set into a collection with
 * TRoleHelper.processResultSet, and finally then closes rs, the statement and the DBean. Ids are
 * checked for null before any connection is made. deleteLimitationByRole removes exactly the links
 * that findLimitationByRoleId reads for the same grouprole_id, and insertRoleLimitations adds rows
 * to that same table.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitationRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TLImitationRoleDaoImpl implements TLimitationRoleDao {

	private static Log logger = Log.getLogger(TLImitationRoleDaoImpl.class);

	/**
	 * Matches link rows whose role_id equals the parameter, then returns the t_role rows whose
	 * role_id equals those links' grouprole_id.
	 */
	private static final String FIND_ROLE_BY_LIMITATIONID = "select t.* from t_grouprole_role t1, t_role t where t1.role_id = ? and t.role_id = t1.grouprole_id";
	/**
	 * Returns the t_role rows whose role_id equals some t_limitation limitation_id; this query
	 * takes no parameters.
	 */
	private static final String FIND_ROLE_ALL_LIMITATIONID = "select t.* from t_limitation t1, t_role t WHERE t.role_id = t1.limitation_id";
	/**
	 * Returns only the role_type=2 t_role rows linked to the given grouprole_id.
	 */
	private static final String FIND_LIMITATION_BY_ROLEID = "select t.* from t_grouprole_role t1, t_role t where t1.grouprole_id = ? and t.role_id = t1.role_id and t.role_type=2";
	/**
	 * Uses the same grouprole_id and role_type=2 filter as FIND_LIMITATION_BY_ROLEID, so links to
	 * roles of any other type are kept.
	 */
	private static final String REMOVE_ROLELIMITATION_BY_ROLE = "DELETE FROM t_grouprole_role t WHERE t.grouprole_id=? AND t.role_id IN (SELECT role_id FROM t_role WHERE role_type=2)";
	private static final String INSERT_ROLE_LIMITATION = "INSERT INTO t_grouprole_role(grouprole_id, role_id) VALUES (?, ?)";

	/**
	 * Get roles by limitation ID.
	 * 
	 * @param limitationId
	 *            String
	 * @throws GenericException
	 * @return Collection
	 */
	@Override
	public Collection findByLimitationID(String limitationId)
			throws GenericException {

		if (limitationId == null) {
			Exception ee = new Exception("Limitation Id can't be null");
			throw ExceptionFactory.parse(ee);
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement(FIND_ROLE_BY_LIMITATIONID
							+ " ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");

               // setObject leaves the SQL type choice to the driver. The String is compared
               // against t1.role_id.
               pstmt.setObject(1, limitationId);
			rs = pstmt.executeQuery();
			// The return value is computed before finally closes rs, so the helper has to read
			// every row it needs before it returns.
			return TRoleHelper.processResultSet(rs);
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Get the roles of all limitations.
	 * 
	 * @throws GenericException
	 * @return Collection
	 */
	@Override
	public Collection findAllLimitation() throws GenericException {

		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement(FIND_ROLE_ALL_LIMITATIONID
							+ " ORDER BY ROLE_TYPE ASC, SUB_ROLE_TYPE ASC, ROLE_NAME ASC ");
			rs = pstmt.executeQuery();
			// As in findByLimitationID, the rows are materialised before finally closes the result
			// set.
			return TRoleHelper.processResultSet(rs);
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}

	}

	/**
	 * Get all limitations by role ID.
	 * 
	 * @param roleId
	 *            Long
	 * @throws GenericException
	 * @return Collection
	 */
	@Override
	public Collection findLimitationByRoleId(Long roleId)
			throws GenericException {

		if (roleId == null) {
			Exception ee = new Exception("Role Id can't be null");
			throw ExceptionFactory.parse(ee);
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement(FIND_LIMITATION_BY_ROLEID);
			pstmt.setLong(1, roleId.longValue());
			rs = pstmt.executeQuery();
			// null is returned only when the helper itself returns null. The isDebugEnabled check
			// avoids building the message when debug logging is off.
			List organs = TRoleHelper.processResultSet(rs);
			if (organs != null)
				return organs;
			else {
				if (logger.isDebugEnabled())
					logger.debug("Can not find limitation [ROLE_ID:" + roleId
							+ "]");
				return null;
			}
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error("", ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}

	}

	/**
	 * Delete the limitations of a role.
	 * 
	 * @param grouproleId
	 *            Long
	 * @throws GenericException
	 */
	@Override
	public void deleteLimitationByRole(Long grouproleId)
			throws GenericException {
		if (grouproleId == null) {
			Exception ee = new Exception("Grouprole Id can't be null");
			throw ExceptionFactory.parse(ee);
		}
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn.prepareStatement(REMOVE_ROLELIMITATION_BY_ROLE);
			// Only this group role's type-2 links are removed; rows for other group roles are
			// untouched.
			pstmt.setLong(1, grouproleId.longValue());
			pstmt.executeUpdate();
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	/**
	 * Insert role_limitation entities.
	 * 
	 * @param ros
	 *            the GroupRoleRole entities to be inserted
	 * @throws GenericException
	 */
	@Override
	public void insertRoleLimitations(List ros) throws GenericException {
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn.prepareStatement(INSERT_ROLE_LIMITATION);
			// Every link is bound onto one prepared statement and sent in a single executeBatch. A
			// null list, a non-GroupRoleRole element (ClassCastException) or a null id
			// (NullPointerException) falls into the generic catch and is converted like an SQL
			// error.
			Iterator it = ros.iterator();
			while (it.hasNext()) {
				GroupRoleRole ro = (GroupRoleRole) it.next();
				pstmt.setLong(1, ro.getGroupRoleId().longValue());
				pstmt.setLong(2, ro.getRoleId().longValue());
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (java.lang.ClassNotFoundException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} catch (java.sql.SQLException ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}
}
