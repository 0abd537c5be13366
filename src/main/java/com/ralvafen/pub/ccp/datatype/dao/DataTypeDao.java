/*
 * Loads every row of the data type table into DataType models with a single query.
 */
package com.ralvafen.pub.ccp.datatype.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ccp.datatype.model.DataType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so it is reachable only from com.ralvafen.pub.ccp.datatype.dao.
 */
class DataTypeDao {
	/**
	 * Returns a new list on each call, one model per row, in whatever order the database returns
	 * them, since the query has no ORDER BY; an empty table gives an empty list.
	 */
	public static List<DataType> getDataTypeList() throws Exception {
		DBean bean = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			bean.connect();
			conn = bean.getConnection();
			String sql = "select * from t_ccp_data_type";
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			List<DataType> models = new ArrayList<>();
			while (rs.next()) {
				DataType model = new DataType();
				model.setTypeId(rs.getString("TYPE_ID"));
				model.setName(rs.getString("name"));
				// getBoolean and getInt return false and 0 for SQL NULL, so a row with null
				// isArray and arrayDimension reads as a non-array with dimension 0.
				model.setArray(rs.getBoolean("isArray"));
				model.setArrayDimension(rs.getInt("arrayDimension"));
				model.setJavaType(rs.getString("javaType"));
				model.setSqlType(rs.getString("sqlType"));
				model.setElementTypeId(rs.getString("elementTypeId"));

				models.add(model);
			}
			return models;
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on success and failure alike, so the result set, statement and bean connection
			// are released even when a mapping step throws.
			DBean.closeAll(rs, stmt, bean);
		}
	}
}
