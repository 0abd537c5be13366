/*
 * Reads module rows from T_MODULE into TModule entities, and deletes a module's URL mappings from
 * T_MODULE_URL. Each query method builds fixed SQL, opens its own DBean connection, maps every row
 * through fillEntity and closes the connection in its finally block. The methods share no state
 * beyond the logger. SQL errors and ClassNotFoundException are rethrown as SysException with one
 * common code.
 */
package com.ralvafen.foundation.module.security.menu.data.query;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.security.menu.data.TModule;
import com.ralvafen.foundation.module.web.action.SysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModuleDao {
  /**
   * Used only at debug level, to log each SQL text and the number of rows found.
   */
  private static Log logger = Log.getLogger(ModuleDao.class);

	public ModuleDao() {
	}

	/**
	 * Maps the current row of an open result set into a new TModule, reading columns by name, so
	 * any query passed here must select all eight columns. It does not advance the cursor.
	 */
	public static TModule fillEntity(ResultSet rs) throws SQLException {
		TModule entity = new TModule();
		entity.setParentId(rs.getString("PARENT_ID"));
		entity.setModuleId(rs.getString("MODULE_ID"));
		entity.setModuleName(rs.getString("MODULE_NAME"));
		entity.setFinancial(rs.getString("FINANCIAL"));
		entity.setLeaf(rs.getString("LEAF"));
		entity.setUrl(rs.getString("URL"));

		// getInt returns 0 for SQL NULL, so wasNull is checked right after to store null instead
		// of 0. A stored LIST_ORDER of 0 stays 0.
		entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));
		if (rs.wasNull()) {
			entity.setListOrder(null);
		}
		
		// A MODULE_TYPE of 0 is treated like NULL: the setter is skipped and the entity keeps its
		// default module type.
		int moduleType = rs.getInt("MODULE_TYPE");
	    if (moduleType != 0) {
	      entity.setModuleType(moduleType);
	    }
		return entity;
	}

	/**
	 * Returns every module as a flat list ordered by list_order only, with parent and child rows
	 * mixed. An empty table gives an empty list.
	 */
	public static List findAllModule() throws Exception {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select ");
		buf.append("PARENT_ID,");
		buf.append("MODULE_ID,");
		buf.append("MODULE_NAME,");
		buf.append("FINANCIAL,");
		buf.append("LEAF,");
		buf.append("URL,");
		buf.append("LIST_ORDER,");
		buf.append("MODULE_TYPE");
		buf.append(" from T_MODULE a");
		buf.append(" order by list_order");

		if (logger.isDebugEnabled()) {
			logger.debug(buf.toString());
		}
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			rs = ps.executeQuery();

			List list = new ArrayList();
			while (rs.next()) {
				TModule entity = fillEntity(rs);
				list.add(entity);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("found:" + list.size());
			}
			return list;
		} catch (java.sql.SQLException e) {
			throw new SysException(
				10010010001L,
				e);
		} catch (ClassNotFoundException e) {
			throw new SysException(
				10010010001L,
				e);
		} finally {
			// Runs whether the query succeeds or fails, releasing the statement and the DBean
			// connection.
			DBean.closeAll(null, ps, db);
		}
	}
	/**
	 * Groups rows by parent_id, then by leaf, and only list_order is descending. For example,
	 * three siblings with orders 1, 2 and 3 come back as 3, 2, 1 within their parent group.
	 */
	public static List findAllModuleByDesc() throws Exception {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select ");
		buf.append("PARENT_ID,");
		buf.append("MODULE_ID,");
		buf.append("MODULE_NAME,");
		buf.append("FINANCIAL,");
		buf.append("LEAF,");
		buf.append("URL,");
		buf.append("LIST_ORDER,");
		buf.append("MODULE_TYPE");
		buf.append(" from T_MODULE");
		buf.append(" order by parent_id,leaf, list_order desc");

		if (logger.isDebugEnabled()) {
			logger.debug(buf.toString());
		}
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			rs = ps.executeQuery();

			List list = new ArrayList();
			while (rs.next()) {
				TModule entity = fillEntity(rs);
				list.add(entity);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("found:" + list.size());
			}
			return list;
		} catch (java.sql.SQLException e) {
			throw new SysException(
				10010010001L,
				e);
		} catch (ClassNotFoundException e) {
			throw new SysException(
				10010010001L,
				e);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}
	/**
	 * Removes all URL mappings of the given module in one statement and returns nothing. A module
	 * with no mappings deletes zero rows without error.
	 */
	public static void deleteModuleUrl(String moduleId) throws Exception{
		DBean db = new DBean(false, false);
			PreparedStatement ps = null;
			StringBuffer buf = new StringBuffer();
			
			buf.append("delete from T_MODULE_URL");
			// The always-true condition lets each filter be appended uniformly as an "and" clause.
			buf.append(" where 1 = 1");
			buf.append("   and MODULE_ID = ?");
		  	if (logger.isDebugEnabled()) {
					logger.debug(buf.toString());
			  }
				try {
					db.connect();
					Connection con = db.getConnection();
					ps = con.prepareStatement(buf.toString());
					// The position counter binds parameters in the order their placeholders appear
					// in the SQL.
					int pos = 1;
					ps.setString(pos++,moduleId);
					ps.execute();
				} catch (java.sql.SQLException e) {
					 throw new SysException(10010010001L, e);
				} catch (ClassNotFoundException e) {
					 throw new SysException(10010010001L, e);
				} finally {
					DBean.closeAll(null, ps, db);
				}
	}
	
	/**
	 * Returns only the direct children of the given module, not deeper descendants, ordered by
	 * list_order. Under standard SQL a null id binds NULL, and "= NULL" matches no row, so the
	 * result is an empty list.
	 */
	public static List findSubModules(String moduleId) throws Exception {
		DBean db = new DBean(false, false);
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select ");
		buf.append("PARENT_ID,");
		buf.append("MODULE_ID,");
		buf.append("MODULE_NAME,");
		buf.append("FINANCIAL,");
		buf.append("LEAF,");
		buf.append("URL,");
		buf.append("LIST_ORDER,");
		buf.append("MODULE_TYPE");
		buf.append(" from T_MODULE a");
		buf.append(" where parent_id = ?");
		buf.append(" order by list_order");

		if (logger.isDebugEnabled()) {
			logger.debug(buf.toString());
		}
		try {
			db.connect();
			Connection con = db.getConnection();
			ps = con.prepareStatement(buf.toString());
			ps.setString(1, moduleId);
			rs = ps.executeQuery();

			List list = new ArrayList();
			while (rs.next()) {
				TModule entity = fillEntity(rs);
				list.add(entity);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("found:" + list.size());
			}
			return list;
		} catch (java.sql.SQLException e) {
			throw new SysException(
				10010010001L,
				e);
		} catch (ClassNotFoundException e) {
			throw new SysException(
				10010010001L,
				e);
		} finally {
			DBean.closeAll(null, ps, db);
		}
	}

}
