package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserTypeDao;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TUserTypeDaoImpl implements TUserTypeDao {

	private static Log logger = Log.getLogger(TUserTypeDaoImpl.class);

	/**
	 * given a party role as a parameter, find the appropriate user type.
	 * @param partyRole the party role
	 * @return the user type. 
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserTypeDao#getUserTypeByPartyRole(java.lang.String)
	 * @throws if there are two user type given a party role, an exception will be thown.
	 * @throws exception if can't get a user type.
	 */
	@Override
	public String getUserTypeByPartyRole(String partyRole) {
		// Null is rejected with an exception, while an empty string skips the query and falls
		// through to the "can't get a user type" error below.
		if (partyRole == null) {
			throw ExceptionFactory.parse(new Exception("Party Role can't be null"));			
		}
		String userType = null;
		if (partyRole != null && !"".equalsIgnoreCase(partyRole)) {
			String sqlStr = "SELECT TYPE_ID FROM T_USER_TYPE"
					+ " WHERE PARTY_ROLE_CODE =?";
			DBean db = new DBean(false, false);
			PreparedStatement st = null;
			Connection conn = null;
			ResultSet rs = null;
			int count = 0;
			try {				
				db.connect();
				conn = db.getConnection();
				st = conn.prepareStatement(sqlStr);
				st.setString(1, partyRole);				
				// Every row is read so that duplicates can be counted; userType ends up holding
				// the last row's value.
				rs = st.executeQuery();				
				while (rs.next()) {
					count++;
					// TYPE_ID is read as a BigDecimal and turned into a string; a NULL TYPE_ID
					// would throw a NullPointerException here.
					userType = rs.getBigDecimal(1).toString();					
				}
				// More than one row for a single party role is treated as an error rather than
				// picking one of them.
				if (count > 1)
					throw new RTException(
							"One party Role can get one user type at most");
			} catch (SQLException ex) {
				logger.error(ex);
				throw new RTException(ex);
			} catch (ClassNotFoundException ex) {
				logger.error(ex);
				throw new RTException(ex);
			} finally {
				// Runs on both success and failure, so the connection and statement are released
				// even when the duplicate check throws.
				DBean.closeAll(rs, st, db);
			}
		}
		// A missing row, an empty party role and a NULL result all end here, so the method never
		// returns null.
		if (userType == null)
			throw new RTException("Party Role[" + partyRole
					+ "] can't get a user type");
		return userType;
	}

	/**
	 * Given a user type id as a parameter, get the corresponding home page.
	 * 
	 * @param userTypeId
	 *            The user type id.
	 * @return The home page, or null if the id is empty or not found.
	 * @see com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserTypeDao#getHomePageByUserTypeId(java.lang.String)
	 */
	@Override
	public String getHomePageByUserTypeId(String userTypeId) {
		String userType = null;
		// A null or empty id returns null without touching the database.
		if (userTypeId != null && !"".equalsIgnoreCase(userTypeId)) {
			String sqlStr = "SELECT HOME_PAGE FROM T_USER_TYPE"
					+ " WHERE TYPE_ID =?";
			DBean db = new DBean(false, false);
			PreparedStatement st = null;
			Connection conn = null;
			ResultSet rs = null;
			int count = 0;
			try {
				db.connect();
				conn = db.getConnection();
				st = conn.prepareStatement(sqlStr);
				st.setString(1, userTypeId);
				rs = st.executeQuery();
				while (rs.next()) {					
					count++;
					// A NULL HOME_PAGE comes back as null, the same as an id with no row.
					userType = rs.getString(1);					
				}
				// The message speaks of party roles, but this check counts rows for one TYPE_ID.
				if (count > 1)
					throw new RTException(
							"One party Role can get one user type at most");

			} catch (SQLException ex) {
				logger.error(ex);
				throw new RTException(ex);
			} catch (ClassNotFoundException ex) {
				logger.error(ex);
				throw new RTException(ex);
			} finally {
				DBean.closeAll(rs, st, db);
			}
		}
		
		return userType;
	}
}
