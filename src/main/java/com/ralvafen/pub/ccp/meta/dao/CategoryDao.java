/*
 * Inserts and deletes category metadata and the business-object and reflect-class rows tied to it,
 * using plain JDBC. Each static method opens its own DBean connection, runs its prepared
 * statements on it and releases resources through DBean.closeAll in a finally block; exceptions
 * are rethrown unchanged. Each method reads the CategoryModel argument in its own way. Its URI
 * names a category in deleteCategory but an entity in deleteEntity. Its parent URI serves as the
 * category id in deleteBO and deleteEntity.
 */
package com.ralvafen.pub.ccp.meta.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.meta.model.CategoryModel;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

class CategoryDao {
	public static void saveCategory(CategoryModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// As for business objects, the key comes from sequence S_META_ID and is formatted by
			// PKGenerator.
			Long id = DBUtils.getNextSequenceValue("S_META_ID");
			String sid = PKGenerator.generatorPK(id);
			String sql = "insert into t_ccp_meta_category(ID,NAME,LABEL,DESCRIPTION,PARENT_URI,CATEGORY_LEVEL,URI) values(?,?,?,?,?,?,?)";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, sid);
			stmt.setString(2, model.getName());
			stmt.setString(3, model.getLabel());
			stmt.setString(4, model.getDescription());
			stmt.setString(5, model.getParentUri());
			stmt.setString(6, model.getLevel());
			stmt.setString(7, model.getUri());

			stmt.executeUpdate();

		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	public static void deleteCategory(CategoryModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// The category row is deleted first, then the business-object and reflect-class rows
			// whose categoryId equals the same URI. The three statements run in turn on one
			// connection, and an exception in one skips the rest.
			String sql = "delete t_ccp_meta_category where URI=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getUri());
			stmt.executeUpdate();
			
			sql = "delete t_Ccp_meta_bo where categoryId = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getUri());
			stmt.executeUpdate();
			
			sql = "delete t_Ccp_meta_reflect_class where categoryId = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getUri());
			stmt.executeUpdate();
			
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	public static void deleteBO(CategoryModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// The model's name is the business-object name, and its parent URI is the category id
			// that business object belongs to.
			String sql = "delete t_ccp_meta_bo where boname=? and categoryid=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getName());
			stmt.setString(2, model.getParentUri());
			stmt.executeUpdate();
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}
	public static void deleteEntity(CategoryModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// Business objects are matched on entityId equal to the model's URI, while the
			// reflect-class row is matched by name and parent URI, so all three values matter
			// here.
			String sql = "delete t_ccp_meta_bo where entityId = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getUri());
			stmt.executeUpdate();
			
			sql = "delete t_ccp_meta_reflect_class where name = ? and categoryid =?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getName());
			stmt.setString(2, model.getParentUri());
			stmt.executeUpdate();
			
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

}
