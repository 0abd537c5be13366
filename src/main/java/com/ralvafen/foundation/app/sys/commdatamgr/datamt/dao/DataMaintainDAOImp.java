/*
 * Runs the SQL for generic table maintenance over connections from DBean, which each method opens
 * itself and releases in a finally block. Table names and row conditions arrive as ready SQL text
 * and are concatenated into statements. Only the history detail and reference-table lookups bind
 * parameters. queryDataImp reads a page of rows and marks those that also match a read-only
 * condition, and getDataTotal counts rows for the same conditions. deleteData runs one DELETE per
 * row condition, and the remaining methods read history details, a column's reference table and
 * the next history id.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Column;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.Record;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class DataMaintainDAOImp implements DataMaintainDAO{
	
	 
	private static Log logger = Log.getLogger(DataMaintainDAOImp.class);
	
	/**
	 * Returns one Record per row of the requested page. Each Record holds the display column
	 * values in displayColumns order and is flagged read-only when its primary key values were
	 * also found by the read-only query.
	 */
	public Collection queryDataImp(String table_name, Collection displayColumns,	String[] condition, int pageNo, int pageSize, Collection pkColumns,	String readOnlyCondition) throws Exception{
		    DBean dBean = null ;
			Connection conn=null;
	        PreparedStatement pstmt=null;
	        ResultSet rs=null;
	        Vector readOnly = new Vector ();
	        T_Tab_Mt_Column column ;
	        Vector tempSQLList=new Vector( );
	        int condCount= 0;
	        int pkCount = 0;
	        int count = 0;
	        int dispCount = displayColumns.size();
	        String dispSQL = "SELECT ";
	        String readOnlySQL = "SELECT ";
	        String pageSql = null ;
	        Iterator iterator = null;
	     
	        
	        // With a read-only condition, each primary key column is selected under a _PK alias in
	        // both queries. For key ID and condition "STATUS=1" on table T, readOnlySQL becomes
	        // "SELECT ID ID_PK from T where STATUS=1".
	        if (!(readOnlyCondition == null || readOnlyCondition.trim().length() ==0)) {
	        	pkCount = pkColumns.size();
	        	iterator = pkColumns.iterator();
	        	while (iterator.hasNext()) {
					column = (T_Tab_Mt_Column) iterator.next();
					dispSQL += column.getColumn_Name() + " " + column.getColumn_Name() + "_PK,";
					readOnlySQL += column.getColumn_Name() + " " + column.getColumn_Name() + "_PK,";
	    		}
	        	readOnlySQL = readOnlySQL.substring(0, readOnlySQL.lastIndexOf(","));
	        	readOnlySQL += " from " + table_name +  " where " + readOnlyCondition ;	
			}
	        
	        iterator = displayColumns.iterator();
	        while (iterator.hasNext()) {
		        dispSQL += ((T_Tab_Mt_Column)iterator.next()).getColumn_Name() + ",";
	        }	
	        // Strips the trailing comma, so at least one column must have been added before this
	        // point.
	        dispSQL = dispSQL.substring(0, dispSQL.lastIndexOf(","));
	        dispSQL += " from " + table_name;
	        // Conditions {"A=1", "B='x'"} give " where A=1 and B='x'" once the final " and " is
	        // cut off.
	        if ((condition != null) && (condition.length > 0)) {
	        	condCount = condition.length;
	        	dispSQL = dispSQL + " where ";
	            for(int i = 0; i < condCount; i++) {
	            	dispSQL =  dispSQL    + condition[i] + " and ";
	            }
	            dispSQL = dispSQL.substring(0, dispSQL.lastIndexOf(" and "));
	        }
	        // Ordering by the primary key columns fixes the row order across pages; an empty
	        // pkColumns leaves the query unordered.
	        iterator = pkColumns.iterator();
	        int order = 0;
			while (iterator.hasNext()) {
				if (order == 0) {
					dispSQL += " order by ";
					order++;
				}
				column = (T_Tab_Mt_Column) iterator.next();
				dispSQL += column.getColumn_Name() + ",";
			}
			if (dispSQL.endsWith(",")) dispSQL = dispSQL.substring(0, dispSQL.lastIndexOf(","));

	        Collection    policyTmpls = new ArrayList();
	        try {
	        	dBean = new DBean(false,false);
		        dBean.connect();
		        
		        Record record ;
		        Object[] value;
		        int i;
		        ResultSetMetaData rsmd = null;
		        
		        conn = dBean.getConnection();  
		        // The read-only rows are collected first as "NAME=value" strings joined by commas,
		        // e.g. "ID_PK=7", so page rows can be matched against them below.
		        if (!(readOnlyCondition == null || readOnlyCondition.trim().length() ==0)) {
		            pstmt=conn.prepareStatement(readOnlySQL);
		            rs=pstmt.executeQuery();
		            rsmd = rs.getMetaData();
		            count = rsmd.getColumnCount();
		            String res ;
		            while(rs.next()){	
		            	 res = "";
		            	 for (i = 1; i < count + 1; i++) {
			            	 res += rsmd.getColumnName(i) + "=" + rs.getString(i) + ",";
			             }
			            res = res.substring(0, res.lastIndexOf(","));
		       	        readOnly.add(res);
		       	    }
		            rs.close();
		        }
		        
		        // The ordered display query is passed to DBean.pageSQL with pageNo and pageSize to
		        // limit the rows fetched.
		        pageSql = DBean.pageSQL(dispSQL, pageNo, pageSize);
		        if(logger.isDebugEnabled()){
		        	logger.debug("query+++++++++++++++++++"+pageSql);
		        }
	            pstmt=conn.prepareStatement(pageSql);
	            rs=pstmt.executeQuery();	
	            rsmd = rs.getMetaData();
	            count = rsmd.getColumnCount();
	            while(rs.next()){
	            	record = new Record() ;
	            	value = new Object[dispCount];
	            	// Column 1 of the paged result is skipped: key aliases are read from column 2
	            	// and display values from column pkCount + 2. The layout therefore counts on
	            	// the paged SQL putting one column ahead of the selected ones.
	            	if (!(readOnlyCondition == null || readOnlyCondition.trim().length() ==0) ) {
	            		String res = "";
	            		for (i = 2; i < pkCount + 2; i++) {
			            	 res +=  rsmd.getColumnName(i) + "=" + rs.getString(i) + ",";
			            }
	            		res = res.substring(0, res.lastIndexOf(","));
			            // The key string uses the same alias names and format as the read-only
			            // pass, so a row whose ID is 7 yields "ID_PK=7" in both and is flagged.
			            if(readOnly.contains(res))
			            	record.setReadOnly(true);
					}
	            	 
	            	// With one key column and five result columns, indexes 3 to 5 fill value[0] to
	            	// value[2].
	            	for (i = 2 + pkCount; i < count + 1; i++) {
		            	 rs.getObject(i) ;
			             value[i - 2 - pkCount] = rs.getObject(i) ;
		             }
		            record.setValues(value);
	        	    policyTmpls.add(record);
	            }

	        } catch (Exception e) {
	            throw e;
	        } finally {
	        	DBean.closeAll(rs, pstmt, dBean);
	        }
	        
	        return policyTmpls;
		} 
		
	
	/**
	 * Counts rows using the same " and "-joined conditions as queryDataImp. Any failure returns 0,
	 * the same value as when no row matches.
	 */
	public int getDataTotal(String table_name,String[] condition) throws Exception{
		DBean dBean = null ;
		Connection conn = null;
        Statement statement = null;
        ResultSet result = null ;
        String sql = null;
        int total = 0;
        sql = "select count(*) from " + table_name;
        if ((condition != null) && (condition.length > 0)) {
        	int count = condition.length;
        	sql += " where ";
            for(int i =0; i < count; i++) {
            	sql += condition[i] +" and ";
            }
            sql = sql.substring(0, sql.lastIndexOf(" and "));
        }
        dBean = new DBean(false,false);
		try {
	        dBean.connect();
	        conn = dBean.getConnection();
	        statement = conn.createStatement();
	        result = statement.executeQuery(sql);
	        if ( result.next()) {
				// The count is read as a string and parsed to an int.
				total = Integer.parseInt(result.getString(1));
	        }
		}catch(Exception ex) {
			return total;
		}finally{
			DBean.closeAll(result, statement, dBean) ;
		}
		return total;
	}

	/**
	 * Returns one map per detail row with the keys COLUMN_NAME, VALUE_BEFORE and VALUE_AFTER, or
	 * an empty list when the history id has no details.
	 */
	public ArrayList getHostoryDetailList(Long historyId) throws Exception {

		DBean dBean = null ;
		Connection conn = null;
        PreparedStatement statement = null;
        ArrayList  list = new ArrayList ();
        ResultSet result = null ;
        String sql = null;
        HashMap map = null;
        sql = "select *  from  t_tab_mt_history_detail "
        	+ " where history_id = ? ";
      
        	
        dBean = new DBean(false,false);
		try {
	        dBean.connect();
	        conn = dBean.getConnection();
	        statement = conn.prepareStatement(sql);
	        
	        
	        // historyId is unboxed here, so a null id throws a NullPointerException.
	        statement.setLong(1,historyId);
	        result = statement.executeQuery();
	        while ( result.next()) {
	        	 map = new HashMap();
	        	 map.put("COLUMN_NAME", result.getString("COLUMN_NAME") ) ;
	        	 map.put("VALUE_BEFORE", result.getString("VALUE_BEFORE") );
	        	 map.put("VALUE_AFTER", result.getString("VALUE_AFTER") );
	        	 list.add(map) ;
	        }
		}catch(Exception ex) {
			throw ex ;
		}finally{
			DBean.closeAll(result, statement, dBean) ;
		}
      
		return list ;
	}
	
	
	/**
	 * Builds one "DELETE <table> where <condition>" per entry, e.g. {"ID=1", "ID=2"} gives two
	 * statements, and hands them together to Tools.excute on one connection. A null or empty array
	 * opens no connection.
	 */
	public void deleteData(String table_name, String[] rowsCondition) throws Exception{
		DBean dBean = null ;
		Connection conn=null;
        int count = 0;
        try {
        	dBean = new DBean(false,false);
        	String tempSQL = "";
        	if ((rowsCondition != null) && ( count = rowsCondition.length) > 0) {
        		Vector sqlList = new Vector ();
            	for (int i =0; i < count; i++) {
            		tempSQL = "DELETE " + table_name + " where " + rowsCondition[i];
            		sqlList.add(tempSQL);
            	}
            	dBean.connect() ;
            	conn = dBean.getConnection();
            	Tools.excute(conn, sqlList) ;
            }
        } catch (Exception ex) {
          	// The connection is rolled back before the failure is rethrown.
          	conn.rollback();
            throw ex;
        }finally{
        	dBean.close();
        }
	}

	/**
	 * Reads the next value of the history id sequence through dual. Returns 0 if no row comes back
	 * and throws RTException when connect() reports failure.
	 */
	public Long getTableMtHistoryId() throws Exception {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "select s_tab_mt_history__history_id.nextval as history_id from dual ";
		Long HistoryId = new Long(0);
		try {
			if (!dbean.connect()) {
				throw new RTException("Cannot connect to db");
			}
			conn = dbean.getConnection();
			ps = conn.prepareStatement(sql);		    
			rs = ps.executeQuery();
			  
			if (rs.next()) {
				HistoryId = new Long(rs.getLong("history_id") );
			}
		} catch (Exception e) {
			throw e;
		} finally {
			dbean.closeAll(rs, ps, dbean);
		}
		return HistoryId;
	}
	
	/**
	 * Returns REF_TABLE from the first matching column definition, with an empty value turned into
	 * null so callers test for null only. table_id must not be null, since it is unboxed.
	 */
	public String getColumnRefTable(Long table_id, String column_name) throws Exception {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		 
		String sql = "select REF_TABLE from t_tab_mt_column where table_id = ? and column_name = ?";
		String refTable = null;
		try {
			if (!dbean.connect()) {
				throw new RTException("Cannot connect to db");
			}
			conn = dbean.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setLong(1, table_id.longValue() );
			ps.setString(2, column_name);
		 
			rs = ps.executeQuery();
			if (rs.next()) {
				refTable = rs.getString(1) ;
			}
			if(refTable != null && refTable.length() == 0) refTable = null ;
		} catch (Exception e) {
			throw e;
		} finally {
			dbean.closeAll(rs, ps, dbean);
		}
		
		return refTable;
	}
	
  

}
