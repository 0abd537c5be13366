/*
 * Reads and writes rows of the T_ORG_CONFIG_DEFINE table as TOrgConfigDefine entities through
 * JDBC. Each of create, update, remove and load opens its own DBean connection, builds its SQL in
 * a StringBuffer, binds values by position on a PreparedStatement and releases everything in a
 * finally block. Any SQLException or ClassNotFoundException is turned into the caller-facing
 * exception by ExceptionFactory.parse. fillEntity is the one place where a result row becomes an
 * entity, and load relies on it. The static property-to-column maps are exposed only through the
 * protected getters.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao.impl;

import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgConfigDefine;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgConfigDefineDao;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

public class TOrgConfigDefineDaoOracleImpl implements TOrgConfigDefineDao {

	private static Log log = Log.getLogger(TOrgConfigDefineDaoOracleImpl.class);

	private static String table = "T_ORG_CONFIG_DEFINE";

	/**
	 * Maps each entity property name to its column name, while columnTypes maps the same names to
	 * Java class names. The static block fills both once at class load. fillEntity and the SQL
	 * below use literal column names and do not read these maps.
	 */
	private static HashMap columns = new HashMap();

	private static HashMap columnTypes = new HashMap();
	static {
		columns.put("defineId", "DEFINE_ID");
		columnTypes.put("defineId", "java.lang.Long");
		columns.put("defineName", "DEFINE_NAME");
		columnTypes.put("defineName", "java.lang.String");
		columns.put("url", "URL");
		columnTypes.put("url", "java.lang.String");
		columns.put("parentDefineId", "PARENT_DEFINE_ID");
		columnTypes.put("parentDefineId", "java.lang.Long");
		columns.put("listOrder", "LIST_ORDER");
		columnTypes.put("listOrder", "java.lang.Integer");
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

	/**
	 * The caller must already have moved the cursor onto a row with next(). getLong and getInt
	 * return 0 for SQL NULL, so each numeric read is followed by wasNull to turn that 0 back into
	 * null. For example, a row whose PARENT_DEFINE_ID is NULL first gets Long 0, and then gets
	 * null.
	 */
	public TOrgConfigDefine fillEntity(ResultSet rs) throws SQLException {
		TOrgConfigDefine entity = new TOrgConfigDefine();
		entity.setDefineId(new Long(rs.getLong("DEFINE_ID")));
		if (rs.wasNull()) {
			entity.setDefineId(null);
		}
		entity.setDefineName(rs.getString("DEFINE_NAME"));
		entity.setUrl(rs.getString("URL"));
		entity.setParentDefineId(new Long(rs.getLong("PARENT_DEFINE_ID")));
		if (rs.wasNull()) {
			entity.setParentDefineId(null);
		}
		entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));
		if (rs.wasNull()) {
			entity.setListOrder(null);
		}
		return entity;
	}

	/**
	 * A caller-supplied positive id is kept. A null or non-positive id, such as 0 or -1, is
	 * replaced by the next value of the sequence S_ORG_CONFIG_DEFINE__DEFINE_ID. The null test
	 * comes first, so unboxing in the comparison never sees null. The method returns the id that
	 * was actually inserted.
	 */
	public Long create(TOrgConfigDefine entity) throws GenericException {
		if (entity.getDefineId() == null || entity.getDefineId() <= 0L) {
			entity.setDefineId(OracleSequencePKGenerator.getInstance()
					.getNextPKValue("S_ORG_CONFIG_DEFINE__DEFINE_ID"));
		}

		DBean db = new DBean(false, false);
		PreparedStatement ps = null;

		StringBuffer buf = new StringBuffer();
		buf.append("insert into T_ORG_CONFIG_DEFINE(");
		buf.append("DEFINE_ID");
		buf.append(",DEFINE_NAME");
		buf.append(",URL");
		buf.append(",PARENT_DEFINE_ID");
		buf.append(",LIST_ORDER");
		buf.append(")");
		buf.append(" values(");
		// Builds "?,?,?,?,?", one placeholder per listed column. The count must match both the
		// five columns above and the five binds below.
		for (int i = 0; i < 5; i++) {
			buf.append(i == 0 ? "?" : ",?");
		}
		buf.append(")");
		log.debug(buf.toString());

		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			// pos moves forward after each bind, so the bind order must follow the column order.
			// Nullable numbers go through setNull with NUMERIC because setLong and setInt cannot
			// take null.
			int pos = 1;
			if (entity.getDefineId() != null) {
				ps.setLong(pos++, entity.getDefineId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			log.debug("defineId:" + entity.getDefineId());
			ps.setString(pos++, entity.getDefineName());
			log.debug("defineName:" + entity.getDefineName());
			ps.setString(pos++, entity.getUrl());
			log.debug("url:" + entity.getUrl());
			if (entity.getParentDefineId() != null) {
				ps.setLong(pos++, entity.getParentDefineId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			log.debug("parentDefineId:" + entity.getParentDefineId());
			if (entity.getListOrder() != null) {
				ps.setInt(pos++, entity.getListOrder());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			log.debug("listOrder:" + entity.getListOrder());
			ps.execute();
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			// Runs on both success and failure. The result set is passed as null because an insert
			// opens none.
			DBean.closeAll(null, ps, db);
		}

		return entity.getDefineId();
	}

	public void update(TOrgConfigDefine entity) throws GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("update T_ORG_CONFIG_DEFINE set ");
		buf.append("DEFINE_ID=?");
		buf.append(",DEFINE_NAME=?");
		buf.append(",URL=?");
		buf.append(",PARENT_DEFINE_ID=?");
		buf.append(",LIST_ORDER=?");
		// The statement has six placeholders: five SET values, then the key. defineId fills both
		// the new DEFINE_ID and the WHERE key, so the matched row keeps its id, and this call
		// cannot move a row to another key.
		buf.append(" where 1 = 1");
		buf.append("   and DEFINE_ID = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			if (entity.getDefineId() != null) {
				ps.setLong(pos++, entity.getDefineId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			ps.setString(pos++, entity.getDefineName());
			ps.setString(pos++, entity.getUrl());
			if (entity.getParentDefineId() != null) {
				ps.setLong(pos++, entity.getParentDefineId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			if (entity.getListOrder() != null) {
				ps.setInt(pos++, entity.getListOrder());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			if (entity.getDefineId() != null) {
				ps.setLong(pos++, entity.getDefineId());
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			ps.execute();
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}

	}

	public void remove(Long defineId) throws GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("delete from T_ORG_CONFIG_DEFINE");
		buf.append(" where 1 = 1");
		buf.append("   and DEFINE_ID = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			// A null id is bound as SQL NULL. "DEFINE_ID = NULL" is never true in SQL, so no row
			// is deleted.
			if (defineId != null) {
				ps.setLong(pos++, defineId);
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			ps.execute();
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}

	}

	public TOrgConfigDefine load(Long defineId) throws ObjectNotFoundException,
			GenericException {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_ORG_CONFIG_DEFINE ");
		buf.append(" where 1=1 ");
		buf.append("   and DEFINE_ID = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			int pos = 1;
			if (defineId != null) {
				ps.setLong(pos++, defineId);
			} else {
				ps.setNull(pos++, Types.NUMERIC);
			}
			rs = ps.executeQuery();
			TOrgConfigDefine entity = null;
			// Only the first row is read. When no row matches, the method returns null.
			if (rs.next()) {
				entity = fillEntity(rs);
			}
			return entity;
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			// Also closes the result set, which load is the only method here to open.
			DBean.closeAll(rs, ps, db);
		}
	}
}
