/*
 * Writes and reads rows of T_ROLE_ACTION, the table that links role ids to action ids. Each method
 * opens its own DBean connection, runs one prepared statement with bound parameters, and closes
 * the statement and connection in finally. Failures of any kind are printed and turned into
 * GenericException by ExceptionFactory.parse. Deletes remove links by action, by role or by one
 * role-action pair, inserts add one link or a batch of links, and getAllRoleIdsByActionID returns
 * the distinct role ids linked to an action.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TActionRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleAction;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class TActionRoleDaoImpl.
 */
public class TActionRoleDaoImpl implements TActionRoleDao {

	/** The logger. */
	@SuppressWarnings("unused")
	private static Log logger = Log.getLogger(TActionRoleDaoImpl.class);

	@Override
	public void deleteByActionID(String aID) throws GenericException {

		DBean dbean = new DBean(false, false);

		PreparedStatement pstmt = null;
		Connection conn = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn
					.prepareStatement("DELETE FROM T_ROLE_ACTION WHERE ACTION_ID = ? ");

			// Binds the action id with setObject, while deleteByRoleAction binds the same column
			// with setString.
			pstmt.setObject(1, aID);
			pstmt.executeUpdate();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			// An update has no result set, so null is passed in its place.
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	@Override
	public void deleteByRoleAction(String aID, Long rID) throws GenericException {
		
		DBean dbean = new DBean(false, false);

		PreparedStatement pstmt = null;
		Connection conn = null;

		try {
			dbean.connect();
			dbean.connect();
			conn = dbean.getConnection();

			// Deletes only the link that matches both the action id and the role id, leaving the
			// action's links to other roles in place.
			pstmt =
					conn
							.prepareStatement("DELETE FROM T_ROLE_ACTION WHERE ACTION_ID = ? AND ROLE_ID = ?");
			pstmt.setString(1, aID);
			// rID is unboxed here; a null role id throws NullPointerException, which the last
			// catch converts.
			pstmt.setLong(2, rID.longValue());
			pstmt.executeUpdate();

		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	@Override
	public void deleteByRoleID(Long rID) throws GenericException {
		
		DBean dbean = new DBean(false, false);

		PreparedStatement pstmt = null;
		Connection conn = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();

			// Removes every action link of the role in one statement.
			pstmt = conn.prepareStatement("DELETE FROM T_ROLE_ACTION WHERE ROLE_ID = ? ");
			pstmt.setLong(1, rID.longValue());
			pstmt.executeUpdate();

		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	/**
	 * Gets the all role ids by action ID.
	 * 
	 * @param aID
	 *            the a ID
	 * 
	 * @return the all role ids by action ID
	 * 
	 * @throws GenericException
	 *             the generic exception
	 */
	@Override
	public List getAllRoleIdsByActionID(String aID) throws GenericException {

		DBean dbean = new DBean(false, false);

		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;

		List roleIds = new ArrayList();
		
		try {
			dbean.connect();
			conn = dbean.getConnection();

			// DISTINCT collapses duplicate links, so a role linked twice to the action appears
			// only once in the list.
			pstmt =
					conn
							.prepareStatement("SELECT DISTINCT ROLE_ID FROM T_ROLE_ACTION WHERE ACTION_ID = ?");
			pstmt.setString(1, aID);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Each id is boxed as a Long; no matching rows gives an empty list, never null.
				roleIds.add(new Long(rs.getLong(1)));
			}
			// Returning inside the try still runs the finally, which closes the result set.
			return roleIds;
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Insert.
	 * 
	 * @param ra
	 *            the ra
	 * 
	 * @throws GenericException
	 *             the generic exception
	 */
	@Override
	public void insert(RoleAction ra) throws GenericException {

		DBean dbean = new DBean(false, false);

		PreparedStatement pstmt = null;
		Connection conn = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn.prepareStatement("INSERT INTO T_ROLE_ACTION "
					+ "(ROLE_ID, ACTION_ID) VALUES (?, ?) ");

			// getRoleId is unboxed, so a RoleAction without a role id fails before the insert
			// runs.
			pstmt.setLong(1, ra.getRoleId().longValue());
			pstmt.setObject(2, ra.getActionId());

			pstmt.executeUpdate();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	/**
	 * Insert.
	 * 
	 * @param ras
	 *            the ras
	 * 
	 * @throws GenericException
	 *             the generic exception
	 */
	@Override
	public void insert(List ras) throws GenericException {
		// One statement is prepared and reused for every element; each element's parameters become
		// one batch entry, and executeBatch sends all of them together.
		DBean dbean = new DBean(false, false);

		PreparedStatement pstmt = null;
		Connection conn = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn.prepareStatement("INSERT INTO T_ROLE_ACTION "
					+ "(ROLE_ID, ACTION_ID) VALUES (?, ?) ");

			RoleAction ra;
			// Elements must be RoleAction; any other type throws ClassCastException, which the
			// last catch turns into GenericException.
			for (Iterator it = ras.iterator(); it.hasNext();) {
				ra = (RoleAction) it.next();
				pstmt.setLong(1, ra.getRoleId().longValue());
				pstmt.setObject(2, ra.getActionId());

				pstmt.addBatch();
			}
			// For an empty list no entries were added, so no row is inserted.
			pstmt.executeBatch();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pstmt, dbean);
		}
	}
}
