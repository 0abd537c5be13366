/*
 * Inserts one row into T_PARTY for a given party id, with the party type fixed to "4", on its own
 * DBean connection that is passed to DBean.closeAll in finally.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TPartyDao;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TPartyDaoImpl implements TPartyDao {

	@Override
	public void insert(String partyId) throws GenericException {
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			int index = 1;
			pstmt = conn.prepareStatement("INSERT INTO T_PARTY (PARTY_ID, PARTY_TYPE) VALUES (?, ?)");
			// Long.parseLong rejects null and non-numeric ids with NumberFormatException, which
			// the last catch prints and rethrows through ExceptionFactory.parse like the SQL
			// errors.
			pstmt.setLong(index++, Long.parseLong(partyId));
			pstmt.setString(index++, "4");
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
}
