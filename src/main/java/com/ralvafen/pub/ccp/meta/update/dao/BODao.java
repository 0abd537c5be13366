/*
 * Runs JDBC queries over the business object metadata table and two related lookup tables, each
 * method opening its own DBean connection and releasing it through DBean.closeAll in a finally
 * block. The paged search and the count add the same optional filters in the same order and bind
 * every filter value as a parameter, so a count describes exactly the rows the pages walk through.
 * The three single-value lookups match exact strings and return the id column of the first row
 * found, or null.
 */
package com.ralvafen.pub.ccp.meta.update.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

class BODao {

	/**
	 * Returns one 1-based page of matches sorted by category then name. Example: pageNo 2 and
	 * pageSize 10 keep rows with rownum up to 20 and rm above 10, that is rows 11 to 20. The page
	 * bounds are computed ints concatenated into the SQL, while the filter values are bound.
	 */
	public static List<BOModel> searchBO(BOModel model, int pageNo, int pageSize)
			throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			String sql = "select * from t_ccp_meta_bo where 1=1 ";
			List<String> params = new ArrayList<String>();
			// A null, empty or whitespace-only filter is skipped. Name, label and category are
			// prefix matches, so "abc" becomes the pattern "abc%".
			if (model.getName() != null && model.getName().trim().length() > 0) {
				sql += " and boname like ?";
				params.add(model.getName() + "%");
			}
			if (model.getLabel() != null
					&& model.getLabel().trim().length() > 0) {
				sql += " and label like ?";
				params.add(model.getLabel() + "%");
			}
			if (model.getCategoryId() != null
					&& model.getCategoryId().trim().length() > 0) {
				sql += " and categoryid like ?";
				params.add(model.getCategoryId() + "%");
			}
			if (model.getEntityId() != null
					&& model.getEntityId().trim().length() > 0) {
				sql += " and entityId like ?";
				// The entity filter is a suffix match: an id X matches stored values that end in
				// ":entity.X".
				params.add("%:entity." + model.getEntityId());
			}

			// The ordering sits inside the inner query so that rownum is assigned after sorting
			// and pages follow the sort order.
			sql += " order by categoryid,boname ";

			// Oracle rownum cannot be tested with ">" at its own query level, so the inner query
			// caps the upper bound and the outer query filters on the aliased rm for the lower
			// bound.
			sql = "select * from (select rownum rm, tt.* from (" + sql
					+ ") tt where rownum <= " + (pageNo * pageSize) + ") t "
					+ "where  rm>" + pageSize * (pageNo - 1);

			stmt = conn.prepareStatement(sql);
			// JDBC parameter indices start at 1 and follow the order in which the filters were
			// appended above.
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			rs = stmt.executeQuery();
			List<BOModel> models = new ArrayList<BOModel>();
			BOModel m = null;
			while (rs.next()) {
				m = new BOModel();
				m.setName(rs.getString("boname"));
				String label = rs.getString("label");
				// A missing label falls back to the name, and a missing description then falls
				// back to that label, so both can end up as the name.
				if (label == null)
					label = m.getName();
				m.setLabel(label);
				String desc = rs.getString("description");
				if (desc == null)
					desc = m.getLabel();
				m.setDescription(desc);
				m.setCategoryId(rs.getString("categoryId"));
				m.setEntityId(rs.getString("entityId"));
				models.add(m);
			}
			return models;
		} catch (Exception e) {
			// Exceptions pass through unchanged; the finally block still closes the result set,
			// statement and connection.
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	/**
	 * Counts rows under the same filter rules as the paged search and returns 0 if the query
	 * yields no row.
	 */
	public static int totalCountofBO(BOModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();

			String sql = "select count(*) as rCount from t_ccp_meta_bo where 1=1 ";
			List<String> params = new ArrayList<String>();

			if (model.getName() != null && model.getName().trim().length() > 0) {
				sql += " and boname like ?";
				params.add(model.getName() + "%");
			}
			if (model.getLabel() != null
					&& model.getLabel().trim().length() > 0) {
				sql += " and label like ?";
				params.add(model.getLabel() + "%");
			}
			if (model.getCategoryId() != null
					&& model.getCategoryId().trim().length() > 0) {
				sql += " and categoryid like ?";
				params.add(model.getCategoryId() + "%");
			}
			if (model.getEntityId() != null
					&& model.getEntityId().trim().length() > 0) {
				sql += " and entityId like ?";
				params.add("%:entity." + model.getEntityId());
			}

			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getInt("rCount");
			}
			return 0;
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	/**
	 * Exact match on category and name; returns the id of the first matching row, or null if none.
	 */
	public static String searchBO(String categoryId, String boName)
			throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			String sql = "select * from t_ccp_meta_bo where categoryId=? and boname=? ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, categoryId);
			stmt.setString(2, boName);
			rs = stmt.executeQuery();
			String id = null;
			if (rs.next()) {
				id = rs.getString("id");
			}
			return id;
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	/**
	 * Looks in the reflect class table and returns the class_id column of the first match, or
	 * null.
	 */
	public static String searchEntity(String categoryId, String name)
			throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			String sql = "select * from t_ccp_meta_reflect_class where categoryId=? and name=? ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, categoryId);
			stmt.setString(2, name);
			rs = stmt.executeQuery();
			String id = null;
			if (rs.next()) {
				id = rs.getString("class_id");
			}
			return id;
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	/**
	 * The given value is compared with the uri column, and the row's separate id column is
	 * returned, or null if none.
	 */
	public static String searchCategory(String categoryId) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			String sql = "select * from t_ccp_meta_category where uri =?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, categoryId);
			rs = stmt.executeQuery();
			String id = null;
			if (rs.next()) {
				id = rs.getString("id");
			}
			return id;
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}
}
