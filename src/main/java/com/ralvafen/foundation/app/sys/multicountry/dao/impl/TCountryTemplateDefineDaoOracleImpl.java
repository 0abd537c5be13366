/*
 * Reads and writes rows of T_COUNTRY_TEMPLATE_DEFINE through JDBC, mapping each row to a
 * TCountryTemplateDefine keyed by its define id and pointing to another definition through
 * PARENT_DEFINE_ID. create, update, remove and load each open a fresh DBean connection, build
 * their SQL in a StringBuffer, bind values by position with a running pos counter, and close
 * everything in a finally block. fillEntity is the single row-to-object mapping, used by load and
 * fillObject. SQL and class-loading failures are converted by ExceptionFactory.parse before being
 * thrown. The table name and column maps are static and filled once when the class loads.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao.impl;

import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDefine;
import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDefineDao;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

/**
 * The Oracle DAO implementation class of TCountryTemplateDefine.
 */
public class TCountryTemplateDefineDaoOracleImpl implements
		TCountryTemplateDefineDao {

	/**
	 * Logger for this class
	 */
	private static Log log = Log
			.getLogger(TCountryTemplateDefineDaoOracleImpl.class);
	/**
	 * Table name plus property-to-column and property-to-type maps, one copy shared by every
	 * instance.
	 */
	private static String table;
	private static HashMap columns = new HashMap();
	private static HashMap columnTypes = new HashMap();

	static {
		{
			// Runs once when the class loads; each property is paired with its column name and
			// Java type name, matching the six columns used in the SQL below.
			table = "T_COUNTRY_TEMPLATE_DEFINE";

			columns.put("defineId", "DEFINE_ID");
			columnTypes.put("defineId", "java.lang.Long");

			columns.put("defineName", "DEFINE_NAME");
			columnTypes.put("defineName", "java.lang.String");

			columns.put("implementClass", "IMPLEMENT_CLASS");
			columnTypes.put("implementClass", "java.lang.String");

			columns.put("url", "URL");
			columnTypes.put("url", "java.lang.String");

			columns.put("parentDefineId", "PARENT_DEFINE_ID");
			columnTypes.put("parentDefineId", "java.lang.Long");

			columns.put("listOrder", "LIST_ORDER");
			columnTypes.put("listOrder", "java.lang.Integer");

		}
	}

	public TCountryTemplateDefineDaoOracleImpl() {
	}

	protected String getTable() {
		return table;
	}

	/**
	 * Returns the shared map itself, so a change made through it reaches every instance.
	 */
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
	 * Builds one entity from the current row; the caller must already have positioned the cursor
	 * with next().
	 */
	public TCountryTemplateDefine fillEntity(ResultSet rs) throws SQLException {
		TCountryTemplateDefine entity = new TCountryTemplateDefine();
		entity.setDefineId(new Long(rs.getLong("DEFINE_ID")));
		// getLong gives 0 for SQL NULL, so wasNull is checked straight after the read; a NULL
		// DEFINE_ID becomes null while a stored 0 stays 0.
		if (rs.wasNull())
			entity.setDefineId(null);

		// String columns need no wasNull check, since getString returns null for SQL NULL.
		entity.setDefineName(rs.getString("DEFINE_NAME"));

		entity.setImplementClass(rs.getString("IMPLEMENT_CLASS"));

		entity.setUrl(rs.getString("URL"));

		entity.setParentDefineId(new Long(rs.getLong("PARENT_DEFINE_ID")));
		// Same check: a row whose PARENT_DEFINE_ID is NULL reads back with null, not 0.
		if (rs.wasNull())
			entity.setParentDefineId(null);

		entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));
		// getInt also gives 0 for NULL, so LIST_ORDER NULL becomes null while a stored 0 stays 0.
		if (rs.wasNull())
			entity.setListOrder(null);

		return entity;
	}

	public Long create(TCountryTemplateDefine entity) throws GenericException {
		// The null test comes first so the <= comparison never unboxes null; an id of null, 0 or
		// -5 is replaced by the next value of the named Oracle sequence, while 42 is kept as
		// given.
		if (entity.getDefineId() == null || entity.getDefineId() <= 0L)
			entity.setDefineId(OracleSequencePKGenerator.getInstance()
					.getNextPKValue("S_COUNTRY_TEMPLATE_DEFINE__DEF"));

		DBean db = null;
		db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("insert into T_COUNTRY_TEMPLATE_DEFINE(");

		buf.append("DEFINE_ID");
		buf.append(",DEFINE_NAME");
		buf.append(",IMPLEMENT_CLASS");
		buf.append(",URL");
		buf.append(",PARENT_DEFINE_ID");
		buf.append(",LIST_ORDER");
		buf.append(")");
		buf.append(" values(");
		// Must equal the six column names listed above; the loop emits ?,?,?,?,?,? .
		int count = 6;
		for (int i = 0; i < count; i++)
			buf.append(i == 0 ? "?" : ",?");
		buf.append(")");
		log.debug(buf.toString());
		try {
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			// pos starts at 1 and each bind advances it, so the binds must follow the column order
			// in the SQL.
			int pos = 1;

			if (entity.getDefineId() != null)
				ps.setLong(pos++, entity.getDefineId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);
			log.debug("defineId:" + entity.getDefineId());

			// Strings are bound directly with setString, null values included.
			ps.setString(pos++, entity.getDefineName());
			log.debug("defineName:" + entity.getDefineName());

			ps.setString(pos++, entity.getImplementClass());
			log.debug("implementClass:" + entity.getImplementClass());

			ps.setString(pos++, entity.getUrl());
			log.debug("url:" + entity.getUrl());

			if (entity.getParentDefineId() != null)
				ps.setLong(pos++, entity.getParentDefineId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);
			log.debug("parentDefineId:" + entity.getParentDefineId());

			// listOrder is bound with setInt, and its NULL is typed NUMERIC like the long columns.
			if (entity.getListOrder() != null)
				ps.setInt(pos++, entity.getListOrder().intValue());
			else
				ps.setNull(pos++, Types.NUMERIC);
			log.debug("listOrder:" + entity.getListOrder());

			ps.execute();
		} catch (SQLException e) {
			// ExceptionFactory.parse turns the checked exception into the one thrown to the
			// caller.
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}
		// Returns the id actually inserted, the sequence value when one was assigned above; the
		// passed entity also keeps that id.
		return entity.getDefineId();
	}

	public void update(TCountryTemplateDefine entity) throws GenericException {
		DBean db = null;
		db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("update T_COUNTRY_TEMPLATE_DEFINE set ");

		// DEFINE_ID is bound in the SET list and the WHERE clause from the same getter, so the key
		// itself is never changed by this method.
		buf.append("DEFINE_ID=?");
		buf.append(",DEFINE_NAME=?");
		buf.append(",IMPLEMENT_CLASS=?");
		buf.append(",URL=?");
		buf.append(",PARENT_DEFINE_ID=?");
		buf.append(",LIST_ORDER=?");
		// where 1 = 1 lets every real condition start with and.
		buf.append(" where 1 = 1");
		buf.append("   and DEFINE_ID = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			int pos = 1;

			if (entity.getDefineId() != null)
				ps.setLong(pos++, entity.getDefineId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			ps.setString(pos++, entity.getDefineName());

			ps.setString(pos++, entity.getImplementClass());

			ps.setString(pos++, entity.getUrl());

			if (entity.getParentDefineId() != null)
				ps.setLong(pos++, entity.getParentDefineId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			if (entity.getListOrder() != null)
				ps.setInt(pos++, entity.getListOrder().intValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			// A null defineId binds NULL here, and DEFINE_ID = NULL matches no row, so nothing is
			// updated.
			if (entity.getDefineId() != null)
				ps.setLong(pos++, entity.getDefineId().longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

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
		DBean db = null;
		db = new DBean(false, false);
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer();
		buf.append("delete from T_COUNTRY_TEMPLATE_DEFINE");
		buf.append(" where 1 = 1");
		buf.append("   and DEFINE_ID = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			int pos = 1;

			// A null id binds NULL, which matches no row, so the delete removes nothing.
			if (defineId != null)
				ps.setLong(pos++, defineId.longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			ps.execute();
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

	public TCountryTemplateDefine load(Long defineId)
			throws ObjectNotFoundException, GenericException {
		DBean db = null;
		db = new DBean(false, false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_COUNTRY_TEMPLATE_DEFINE ");
		buf.append(" where 1=1 ");
		buf.append("   and DEFINE_ID = ?");
		log.debug(buf.toString());
		try {
			db.connect();
			java.sql.Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());

			int pos = 1;
			if (defineId != null)
				ps.setLong(pos++, defineId.longValue());
			else
				ps.setNull(pos++, Types.NUMERIC);

			rs = ps.executeQuery();
			TCountryTemplateDefine entity = null;
			// Only the first matching row is read; with no match the method returns null instead
			// of throwing.
			if (rs.next()) {
				entity = fillEntity(rs);
			}
			return entity;
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} catch (ClassNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			// Runs on every exit path, closing the result set, statement and connection.
			DBean.closeAll(rs, ps, db);
		}
	}

}
