/*
 * JDBC access to EBAO_CODE_CONST_DEFINE. Each method opens its own DBean connection and runs one
 * prepared statement. It releases the result set, statement and connection in finally through
 * DBean.closeAll. Reads return fresh ArrayLists, and the update sends one batched UPDATE per map
 * entry.
 */
package com.ralvafen.foundation.app.tool.codedefine.data;

import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class CodeDefineDaoImpl implements CodeDefineDao{
	
	public Collection getCodeTables() throws Exception {
		DBean dBean = null;
		ArrayList tables = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// DISTINCT with ORDER BY returns each table name once, sorted ascending.
		String sql = "SELECT DISTINCT TABLE_NAME FROM EBAO_CODE_CONST_DEFINE ORDER BY TABLE_NAME ASC";
		try{
			tables = new ArrayList();
			dBean = new DBean(false,false);
			dBean.connect();
			conn = dBean.getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while(rs.next()){
				tables.add(rs.getString(1));
			}
		}catch(Exception e){
			throw e;
		}finally{
			DBean.closeAll(rs,pstmt,dBean);
		}
		return tables;
	}

	public Collection getCodeTableItems(String tableName) throws Exception {
		DBean dBean = null;
		ArrayList codeTableItems = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Each item row is outer-joined with (+) to two subsets of T_STRING_RESOURCE picked by
		// lang_id. Rows match on a key built as 'COD_' + table + '_' + code, so table T and code 1
		// give 'COD_T_1'. A row without a matching resource still comes back, with null text.
		String sql="SELECT C.CODE_VALUE,T.STR_DATA AS cn_data,t2.str_data AS en_data,C.CONST_NAME  FROM ebao_code_const_define C,(SELECT str_id,str_data FROM T_STRING_RESOURCE WHERE lang_id = '011') T ,(SELECT str_id,str_data FROM T_STRING_RESOURCE WHERE lang_id = '211') T2 WHERE T.STR_ID(+)='COD_'||C.TABLE_NAME||'_'||C.CODE_VALUE AND T2.STR_ID(+)='COD_'||C.TABLE_NAME||'_'||C.CODE_VALUE AND C.TABLE_NAME=?";
		try{
			codeTableItems = new ArrayList();
			dBean = new DBean(false,false);
			dBean.connect();
			conn = dBean.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,tableName);
			rs = pstmt.executeQuery();
			CodeDefineItem codeDefineItem = null;
			while(rs.next()){
				codeDefineItem = new CodeDefineItem();
				codeDefineItem.setTableName(tableName);
				codeDefineItem.setCodeValue(rs.getString(1));
				// Column 2 is cn_data and column 3 is en_data, so the order of the select list
				// must stay as it is.
				codeDefineItem.setCodeCnName(rs.getString(2));
				codeDefineItem.setCodeEnName(rs.getString(3));
				codeDefineItem.setConstName(rs.getString(4));
				codeTableItems.add(codeDefineItem);
			}
		}catch(Exception e){
			throw e;
		}finally{
			DBean.closeAll(rs,pstmt,dBean);
		}
		return codeTableItems;
	}

	public void updateCodeTable(String tableName, HashMap dataMap) throws Exception {
		DBean dBean = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		Iterator dataKeys = null;
		String dataKey = null;
		String constName = null;
		String sql = "UPDATE EBAO_CODE_CONST_DEFINE SET CONST_NAME=? WHERE TABLE_NAME=? AND CODE_VALUE=?";
		try{
			dBean = new DBean(false,false);
			dBean.connect();
			conn = dBean.getConnection();
			pstmt = conn.prepareStatement(sql);
			// Map keys are code values and map values are constant names. Each entry adds one
			// parameter set, so an empty map sends an empty batch.
			dataKeys = dataMap.keySet().iterator();
			while(dataKeys.hasNext()){
				dataKey = (String)dataKeys.next();
				constName = (String)dataMap.get(dataKey);
				pstmt.setString(1,constName);
				pstmt.setString(2,tableName);
				pstmt.setString(3,dataKey);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		}catch(Exception e){
			throw e;
		}finally{
			// No result set is opened here, so null is passed in its place.
			DBean.closeAll(null,pstmt,dBean);
		}
	}
	

}
