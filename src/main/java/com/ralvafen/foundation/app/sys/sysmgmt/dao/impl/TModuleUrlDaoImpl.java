/*
 * Reads, adds and deletes rows of the T_MODULE_URL table, which pairs a module id with a URL. Each
 * public method builds its own DBean, connects, runs one parameterized statement and passes the
 * statement, result set and DBean to DBean.closeAll in a finally block, on success and on failure
 * alike. ClassNotFoundException and SQLException are rethrown through ExceptionFactory.parse. The
 * two finders share processResultSet to turn rows into ModuleUrl objects.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TModuleUrlDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.ModuleUrl;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TModuleUrlDaoImpl implements TModuleUrlDao {
	@Override
	public Collection findByModuleID(String mid) throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn.prepareStatement("SELECT o.* FROM T_MODULE_URL o WHERE o.module_id = ?");

			// set parameters
			pstmt.setString(1, mid);

			rs = pstmt.executeQuery();

			// The rows are copied into a list here, before the finally block passes rs to
			// closeAll, so the caller never depends on the cursor.
			return processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Builds one ModuleUrl per row in cursor order, copying MODULE_ID, URL and URL_DESC; a query
	 * with no matches gives an empty list, and only a null rs gives null.
	 */
	private List processResultSet(ResultSet rs) throws SQLException {
		if (rs == null)
			return null;
		List entities = new ArrayList();
		ModuleUrl entity;
		while (rs.next()) {
			entity = new ModuleUrl();
			entity.setModuleId(rs.getString("MODULE_ID"));
			entity.setUrl(rs.getString("URL"));
			entity.setUrlDesc(rs.getString("URL_DESC"));
			entities.add(entity);
		}
		return entities;
	}

	@Override
	public Collection findByUrl(String url) throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();

			// Matches on the URL column, so every module mapped to this URL comes back; two
			// modules sharing one URL give two entries.
			pstmt = conn.prepareStatement("SELECT o.* FROM T_MODULE_URL o WHERE o.url = ?");

			// set parameters
			pstmt.setString(1, url);

			rs = pstmt.executeQuery();
			return processResultSet(rs);

		} catch (ClassNotFoundException ex) {
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	@Override
	public void deleteModuleUrl(String moduleId, String url) throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn.prepareStatement("DELETE FROM T_MODULE_URL WHERE MODULE_ID = ? AND URL = ?");

			// set parameters
			pstmt.setString(1, moduleId);
			pstmt.setString(2, url);

			// The update count is not checked, so deleting a pair that does not exist finishes
			// without error.
			pstmt.executeUpdate();

		} catch (ClassNotFoundException ex) {
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	@Override
	public void addModuleUrl(String moduleId, String url) throws GenericException {

		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();

			// URL_DESC is not written, so new rows get whatever the table supplies for that
			// column, and the finders return that value for them.
			pstmt = conn.prepareStatement("INSERT INTO T_MODULE_URL (MODULE_ID, URL)  VALUES (?, ?)");

			pstmt.setString(1, moduleId);
			pstmt.setString(2, url);
			pstmt.executeUpdate();
		} catch (ClassNotFoundException ex) {
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

}
