/*
 * Reads and writes rows of the T_ORG_TEMPLATE table, keyed by the caller-supplied ORG_CODE, as
 * TOrgTemplate entities. Each method opens its own DBean connection, binds values by position on a
 * PreparedStatement and closes its resources in finally. fillEntity is the shared row-to-entity
 * step for load and search. search also enriches each entity with the updating user's name through
 * the system-management user service. It lets exceptions pass through as they are, while the other
 * methods route them through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao.impl;

import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplate;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplateDao;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TOrgTemplateDaoOracleImpl implements TOrgTemplateDao {

	private static Log log = Log.getLogger(TOrgTemplateDaoOracleImpl.class);

	private static String table = "T_ORG_TEMPLATE";

	private static HashMap columns = new HashMap();

	private static HashMap columnTypes = new HashMap();
	static {
		// Maps property names to column names and Java type names. The static block fills these
		// once, and only the protected getters expose them.
		columns.put("orgCode", "ORG_CODE");
		columnTypes.put("orgCode", "java.lang.String");
		columns.put("updateId", "UPDATE_ID");
		columnTypes.put("updateId", "java.lang.Long");
		columns.put("updateTime", "UPDATE_TIME");
		columnTypes.put("updateTime", "java.util.Date");
	}

	protected String getTable() {
		return table;
	}

	protected HashMap getColumns() {
		return columns;
	}

	protected HashMap getColumnTypes() {
		return columnTypes;
	}

	protected Object fillObject(ResultSet rs) throws SQLException {
		return fillEntity(rs);
	}

	public TOrgTemplate fillEntity(ResultSet rs) throws SQLException {
		TOrgTemplate entity = new TOrgTemplate();
		entity.setOrgCode(rs.getString("ORG_CODE"));
		// getLong yields 0 for SQL NULL, so wasNull is needed to restore null. getTimestamp
		// already returns null for NULL, so the time needs no such check.
		entity.setUpdateId(new Long(rs.getLong("UPDATE_ID")));
		if (rs.wasNull()) {
			entity.setUpdateId(null);
		}
		entity.setUpdateTime(rs.getTimestamp("UPDATE_TIME"));
		return entity;
	}

	/**
	 * No key generator is used. A null orgCode is rejected before any connection is opened, and
	 * the given code is returned unchanged after the insert.
	 */
	public String create(TOrgTemplate entity) throws GenericException {
		if (entity.getOrgCode() == null) {
			throw new RuntimeException("orgCode is null");
		}

		DBean db = new DBean(false, false);
		PreparedStatement ps = null;

		StringBuffer buf = new StringBuffer();
		buf.append("insert into T_ORG_TEMPLATE(");
		buf.append("ORG_CODE");
		buf.append(",UPDATE_ID");
		buf.append(",UPDATE_TIME");
		buf.append(")");
		buf.append(" values(");
		for (int i = 0; i < 3; i++) {
			buf.append(i == 0 ? "?" : ",?");
		}
		buf.append(")");
		log.debug(buf.toString());

		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++, entity.getOrgCode());
			log.debug("orgCode:" + entity.getOrgCode());

			if (entity.getUpdateId() != null) {
				ps.setLong(pos++, entity.getUpdateId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			log.debug("updateId:" + entity.getUpdateId());

			// A java.util.Date is converted through its millisecond value into a Timestamp. A null
			// date is bound as SQL NULL.
			ps.setTimestamp(pos++, entity.getUpdateTime() != null ? new Timestamp(entity
					.getUpdateTime().getTime()) : null);
			log.debug("updateTime:" + entity.getUpdateTime());
			ps.execute();

		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}

		return entity.getOrgCode();
	}

	public void update(TOrgTemplate entity) throws GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("update T_ORG_TEMPLATE set ");
		// There are four placeholders. orgCode fills both the SET value and the WHERE key, so in
		// effect only UPDATE_ID and UPDATE_TIME change on the matched row.
		buf.append("ORG_CODE=?");
		buf.append(",UPDATE_ID=?");
		buf.append(",UPDATE_TIME=?");
		buf.append(" where 1 = 1");
		buf.append("   and ORG_CODE = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++, entity.getOrgCode());
			if (entity.getUpdateId() != null) {
				ps.setLong(pos++, entity.getUpdateId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			ps.setTimestamp(pos++, entity.getUpdateTime() != null ? new Timestamp(entity
					.getUpdateTime().getTime()) : null);
			ps.setString(pos++, entity.getOrgCode());
			ps.execute();

		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}

	}

	public void remove(String orgCode) throws GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("delete from T_ORG_TEMPLATE");
		buf.append(" where 1 = 1");
		buf.append("   and ORG_CODE = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			// A null orgCode is bound as NULL, which matches no row, so nothing is deleted.
			ps.setString(pos++, orgCode);
			ps.execute();

		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}

	}

	public TOrgTemplate load(String orgCode) throws ObjectNotFoundException, GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_ORG_TEMPLATE ");
		buf.append(" where 1=1 ");
		buf.append("   and ORG_CODE = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++, orgCode);
			rs = ps.executeQuery();
			TOrgTemplate entity = null;
			// When no row has this code, the method returns null.
			if (rs.next()) {
				entity = fillEntity(rs);
			}
			return entity;
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
	}

	public List<TOrgTemplate> search(String orgCode) throws Exception {
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TOrgTemplate> l = new ArrayList<TOrgTemplate>();

		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_ORG_TEMPLATE ");
		buf.append(" where 1=1 ");
		// "where 1=1" lets the filter be appended or left out without changing the rest of the
		// SQL. A null or empty orgCode returns every row, sorted by ORG_CODE. The bind below is
		// guarded by the same test, so the placeholder count and the binds always agree.
		if (!StringUtils.isNullOrEmpty(orgCode)) {
			buf.append(" and ORG_CODE = ?");
		}
		buf.append(" order by ORG_CODE");

		try {
			db.connect();
			conn = db.getConnection();
			pstmt = conn.prepareStatement(buf.toString());
			int pos = 1;
			if (!StringUtils.isNullOrEmpty(orgCode)) {
				pstmt.setString(pos++, orgCode);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TOrgTemplate entity = fillEntity(rs);
				// Makes one user-service lookup per row that has an updateId. If that user is not
				// found, updateName is left unset and the row is still added.
				if (entity.getUpdateId() != null) {
					UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(entity.getUpdateId());
					if (user != null) {
						entity.setUpdateName(user.getUserName());
					}
				}

				l.add(entity);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}
		return l;
	}
}
