/*
 * Reads code tables over JDBC connections opened through RatetableDBean. One query lists the
 * registered code tables; another pulls code and description pairs from one named table. Each
 * method opens its own connection and releases the result set, statement and connection in finally
 * through RatetableDBean.closeAll.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.util.RatetableDBUtil;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeTableDAOImpl implements CodeTableDAO {

	public List<Map<String, String>> listAllCodeTables() throws Exception{

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();

			RatetableLog.debug(CodeTableDAOImpl.class, "List code table, sql:" + SqlContainer.listAllCodeTablesSql());
			pst = conn.prepareStatement(SqlContainer.listAllCodeTablesSql());
			
			rs = pst.executeQuery();
			
			while(rs.next()){
				// Each row becomes a map keyed table_name, table_desc, code_column, desc_column
				// and order_column; code_column carries the id_column value.
				Map<String, String> map = new HashMap<String, String>(4);
				map.put("table_name", rs.getString("table_name"));
				map.put("table_desc", rs.getString("table_desc"));
				map.put("code_column", rs.getString("id_column"));
				map.put("desc_column", rs.getString("desc_column"));
				map.put("order_column", rs.getString("order_column"));
				result.add(map);
			}
			
		}finally {
			RatetableDBean.closeAll(rs,pst,db);
		}
		
		return result;
	}

	public Collection<String[]> queryAllCodes(DataType dt, String tableName, String codeColumn,
			String descColumn, String filterClause, String orderColumn)
			throws Exception {
		List<String[]> result = new ArrayList<String[]>();
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		// The table, column, filter and order names are concatenated into the SQL text rather than
		// bound as parameters.
		StringBuffer sql = new StringBuffer(200).append("select ").append(codeColumn).append(" codeValue, ").append(descColumn).append(" codeDesc from ").append(tableName);
		
		if (filterClause != null && filterClause.trim().length() > 0)
	    {
	      // A filter not already starting with 'where' (ignoring case and surrounding spaces) gets
	      // one prepended. Example: filter 'status=1', table T, order column O gives 'select C
	      // codeValue, D codeDesc from T where status=1 order by O'.
	      if (!filterClause.trim().toLowerCase().startsWith("where"))
	      {
	        sql.append(" where");
	      }
	      sql.append(' ').append(filterClause);
	    }
		
		sql.append(" order by ").append(orderColumn);
		
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			RatetableLog.debug(CodeTableDAOImpl.class, "Query code table, sql:" + sql.toString());
			pst = conn.prepareStatement(sql.toString());
			rs = pst.executeQuery();
			// The database type of the code column is checked against dt before any row is read. A
			// mismatch raises RatetableException with the localized MSG_RATE_500 message naming
			// the type and table.
			String codeTypeName = rs.getMetaData().getColumnTypeName(1);
			if (!DataType.checkDataTypeCompatibility(dt, codeTypeName)) {
				Map<String, String> para = new HashMap<String, String>();
				para.put("type", codeTypeName);
				para.put("table", tableName);
				throw new RatetableException(StringResource.getStringData(
						"MSG_RATE_500", MultiLangUtils.getLanguageId(), para));
			}

			while(rs.next()){
				String[] code = new String[2];
				// The code is read as dt's SQL type and converted to a string by dt; the
				// description is taken as returned.
				code[0] = dt.object2String(RatetableDBUtil.getSqlObject(rs, "codeValue", dt.getSqlType()));
				code[1] = rs.getString("codeDesc");
				result.add(code);
			}
		} catch (SQLException ex) {
			// SQLExceptions are rewrapped as RatetableException carrying the driver's message.
			throw new RatetableException(
					"cannot get data from code table, Error: " + ex.getMessage());

		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		
		return result;
	}

}
