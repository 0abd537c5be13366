/*
 * Loads every row of the hook tree table into TreeNode objects over a single DBean connection,
 * which is closed in the finally block.
 */
package com.ralvafen.pub.ccp.meta.tree.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.meta.tree.model.TreeNode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only classes in this dao package can call it.
 */
class DBReader {
	/**
	 * Builds a new list on each call; columns are read by name, so only the eight columns listed
	 * below are used.
	 */
	public static List<TreeNode> readClassesFromDB() {
		List<TreeNode> list = new ArrayList<TreeNode>();
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			// The query has no filter or ORDER BY, so every row is returned in the database's own
			// order.
			String sql = "select * from t_ccp_meta_hook_tree";
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				TreeNode model = new TreeNode();
				model.setAction(rs.getString("action"));
				model.setCloseIcon(rs.getString("closeIcon"));
				model.setGroupName(rs.getString("groupName"));
				model.setHooker(rs.getString("hooker"));
				model.setOpenIcon(rs.getString("openIcon"));
				model.setSrc(rs.getString("src"));
				model.setTarget(rs.getString("target"));
				model.setName(rs.getString("name"));
				list.add(model);
			}
		} catch (Exception e) {
			// on failure the nodes read so far are returned
		} finally {
			// Runs on both success and failure, releasing the result set, the statement and the
			// bean's connection.
			DBean.closeAll(rs, stmt, bean);
		}
		return list;
	}
}
