/*
 * Stores and searches business-object metadata rows in table t_ccp_meta_bo through plain JDBC.
 * Each static method opens its own DBean connection and binds every value as a prepared-statement
 * parameter. Each method also releases its resources through DBean.closeAll in a finally block, so
 * the connection is freed even when a statement fails. Exceptions are rethrown unchanged.
 */
package com.ralvafen.pub.ccp.meta.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

class BODao {
	public static void saveBO(BOModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// The row key is taken from database sequence S_META_ID and turned into the stored ID
			// string by PKGenerator before the insert runs.
			Long id = DBUtils.getNextSequenceValue("S_META_ID");
			String sid = PKGenerator.generatorPK(id);
			String sql = "insert into t_ccp_meta_bo(ID,CATEGORYID,BONAME,ENTITYID,LABEL,DESCRIPTION) values(?,?,?,?,?,?)";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, sid);
			stmt.setString(2, model.getCategoryId());
			stmt.setString(3, model.getName());
			stmt.setString(4, model.getEntityId());
			stmt.setString(5, model.getLabel());
			stmt.setString(6, model.getDescription());

			stmt.executeUpdate();

		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	/**
	 * update TO BO metaData
	 * 
	 * @param model
	 * @throws Exception
	 */
	public static void updateBO(BOModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// Rows are matched by boname and categoryId together, and only label and description
			// change. The updated-row count is ignored, so a model that matches no row changes
			// nothing and raises no error.
			String sql = "update t_ccp_meta_bo set label=?,description=? where boname =? and categoryId=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, model.getLabel());
			stmt.setString(2, model.getDescription());
			stmt.setString(3, model.getName());
			stmt.setString(4, model.getCategoryId());
			stmt.executeUpdate();

		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

	public static List<BOModel> searchBO(BOModel model) throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// The constant 1=1 condition lets each optional filter below be appended as " and ..."
			// without checking whether it is the first one.
			String sql = "select * from t_ccp_meta_bo where 1=1 ";
			// values bound in the order their conditions are appended
			List<String> params = new ArrayList<String>();
			// A null or blank field adds no filter, so with all four blank every row is returned.
			if (model.getName() != null && model.getName().trim().length() > 0) {
				sql += " and boname like ?";
				// Name, label and category filters are prefix matches: name "Ord" binds "Ord%" and
				// matches "Order" and "OrderLine".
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
				// The entity filter is a suffix match instead: entity id "X" binds "%:entity.X".
				params.add("%:entity." + model.getEntityId());
			}
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			rs = stmt.executeQuery();
			List<BOModel> models = new ArrayList<BOModel>();
			while (rs.next()) {
				BOModel m = new BOModel();
				m.setName(rs.getString("boname"));
				String label = rs.getString("label");
				// A null label falls back to the name, and a null description then falls back to
				// that label, so a row with both null gets the name for both.
				if (label == null) {
					label = m.getName();
				}
				m.setLabel(label);
				String desc = rs.getString("description");
				if (desc == null){
					desc = m.getLabel();
				}
				m.setDescription(desc);
				m.setCategoryId(rs.getString("categoryId"));
				m.setEntityId(rs.getString("entityId"));
				models.add(m);
			}
			return models;
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, stmt, bean);
		}
	}

}
