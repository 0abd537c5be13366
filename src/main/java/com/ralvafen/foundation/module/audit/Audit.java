/*
 * Writes one row to t_audit_log for each audit event, and builds XML text that callers can pass as
 * the transaction info. Every public doAudit overload funnels into the seven-argument doAudit,
 * turning an int id into a string and a TransInfoObject into XML through getXML. When no object
 * code is given, the main method runs a per-object-type query to fetch it, taking the query from
 * the AUDIT_TYPE cache region, which cachePrepare fills and getSql tops up on a miss. It opens its
 * own DBean connection when none is passed and releases its resources at the end.
 */
package com.ralvafen.foundation.module.audit;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.Sequence;
import com.ralvafen.foundation.module.util.context.DateContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Audit {

	/**
	 * Cache region holding, per object type, a "select code from table where id" prefix; the
	 * caller appends " =?" before running it.
	 */
	private static String cacheRegion = "AUDIT_TYPE"; 
	
	private static Log logger = Log.getLogger(Audit.class);
	
	public static void doAudit(int transType, String objId, int objType, String transInfo)
	{
		doAudit(null, transType, objId, null, objType, transInfo, null);
	}
	
	/**
	 * Serializes the detailed text and the old and new maps into XML through getXML before
	 * logging.
	 */
	public static void doAudit(int transType, String objId, int objType, TransInfoObject transInfo)
	{
		doAudit(null, transType, objId, null, objType, getXML(transInfo).toString(), null);
	}

	/**
	 * doAudit, with objCode
	 * @param transType
	 * @param objId
	 * @param objCode
	 * @param objType
	 * @param transInfo
	 */
	public static void doAudit(int transType, String objId, String objCode, int objType, String transInfo)
	{
		doAudit(null, transType, objId, objCode, objType, transInfo, null);
	}

	/**
	 * doAudit, with objCode
	 * @param transType
	 * @param objId
	 * @param objCode
	 * @param objType
	 * @param transInfo
	 */
	public static void doAudit(int transType, String objId, String objCode, int objType, TransInfoObject transInfo)
	{
		doAudit(null, transType, objId, objCode, objType, getXML(transInfo).toString(), null);
	}

	/**
	 * doAudit
	 * @param transType
	 * @param objId
	 * @param objType
	 * @param transInfo
	 * @param appUser
	 */
	public static void doAudit(int transType, int objId, int objType, String transInfo, AppUser appUser)
	{
		// The numeric id is stored as its decimal string, e.g. 42 becomes "42", because object_id
		// is bound with setString.
		doAudit(null, transType, String.valueOf(objId), null, objType, transInfo, appUser);
	}

	/**
	 * doAudit
	 * @param transType
	 * @param objId
	 * @param objType
	 * @param transInfo
	 */
	public static void doAudit(int transType, int objId, int objType, String transInfo)
	{
		doAudit(null, transType, String.valueOf(objId), null, objType, transInfo, null);
	}

	/**
	 * doAudit
	 * @param transType
	 * @param objId
	 * @param objType
	 * @param transInfo
	 */
	public static void doAudit(int transType, int objId, int objType, TransInfoObject transInfo)
	{
		doAudit(null, transType, String.valueOf(objId), null, objType, getXML(transInfo).toString(), null);
	}

	/**
	 * doAudit, with object data and app user 
	 * @param transType
	 * @param objId
	 * @param objType
	 * @param transInfo
	 * @param appUser
	 */
	public static void doAudit(int transType, int objId, int objType, TransInfoObject transInfo, AppUser appUser)
	{
		doAudit(null, transType, String.valueOf(objId), null, objType, getXML(transInfo).toString(), appUser);
	}

	/**
	 * doAudit
	 * @deprecated use {@link #doAudit(int, int, int, String)}
	 * @param conn
	 * @param transType
	 * @param objId
	 * @param objType
	 * @param transInfo
	 * @throws Exception
	 */
	@Deprecated
	public static void doAudit(Connection conn, int transType, int objId, int objType, String transInfo) throws Exception
	{
		// Passes the caller's connection through, so the main method opens no DBean connection for
		// this call.
		doAudit(conn, transType, String.valueOf(objId), null, objType, transInfo, null);
	}

	/**
	 * doAudit
	 * @deprecated use {@link #doAudit(int, int, int, TransInfoObject)}
	 * @param conn
	 * @param transType
	 * @param objId
	 * @param objType
	 * @param transInfo
	 * @throws Exception
	 */
	@Deprecated
	public static void doAudit(Connection conn, int transType, int objId, int objType, TransInfoObject transInfo) throws Exception
	{
		doAudit(conn, transType, String.valueOf(objId), null, objType, getXML(transInfo).toString(), null);
	}

	/**
	 * Reads the table, id column and code column for one object type and joins them into a query
	 * with no comparison yet. For example, T_USER, USER_ID and USER_CODE give "select USER_CODE
	 * from T_USER where USER_ID". Returns null when the type has no row.
	 */
	private static String getSql(Connection conn,int objType) throws SQLException, ClassNotFoundException{
		
		DBean dBean = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try{
			// get information of this object type
			String objCode = null;
			// With no connection passed in, opens a fresh DBean connection for this lookup.
			if (conn == null ){
			dBean = new DBean(false, false);
			dBean.connect();
			conn = dBean.getConnection();
			}
			String sql1 = "select org_table, id_column, code_column, object_type from t_audit_object_type"
				+ " where object_type=?";
			
			pst = conn.prepareStatement(sql1);
			pst.setInt(1, objType);
			rs = pst.executeQuery();
			if (!rs.next())
			{
				// On the not-found path, closes the result set and statement first and then logs.
				// The debug log attaches a new exception only to carry the caller's stack trace.
				DBean.closeAll(rs, pst, dBean);
				String errorMessage ="object type " + objType + "is not defined!";
				logger.error(errorMessage);
				if (logger.isDebugEnabled()) {
					logger.debug(errorMessage , new IllegalArgumentException("stacktrace to locate audit call"));
	            }
				
				return null;
			}
			// build the query that looks up the object code
			String tableName = rs.getString(1);
			String idColumn = rs.getString(2);
			String codeColumn = rs.getString(3);
			return "select " + codeColumn + " from " + tableName
			+ " where " + idColumn;
			
		}finally{
			rs.close();
			pst.close();
		}
		
	}
	
	/**
	 * Loads the query prefix of every object type into the cache region in one pass, keyed by the
	 * object_type column read as a string. It returns at once when the region already holds any
	 * entry, so it reads the table only while the region is empty.
	 */
	private static void  cachePrepare(Connection conn)
	throws SQLException, ClassNotFoundException
	{
		if(logger.isDebugEnabled()){
			logger.debug("audit cache prepare");	
		}
		if(!Cache.isEmpty(cacheRegion)){
			return;	
		}
		if(logger.isDebugEnabled()){
			logger.debug("acquire data from database");	
		}
		DBean dBean = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try{	
			// get information of all object types
			if (conn == null ){
			dBean = new DBean(false, false);
			dBean.connect();
			conn = dBean.getConnection();
			}
			String sql1 = "select org_table, id_column, code_column, object_type from t_audit_object_type";
			
			pst = conn.prepareStatement(sql1);
			
			rs = pst.executeQuery();
			while(rs.next()){	
				// build the query that looks up the object code
				String tableName = rs.getString(1);
				String idColumn = rs.getString(2);
				String codeColumn = rs.getString(3);
				String object_type = rs.getString(4);
				// Same prefix shape as getSql builds, left open so the caller can append the
				// comparison.
				String sql2 = "select " + codeColumn + " from " + tableName
						+ " where " + idColumn;
				Cache.put(cacheRegion,object_type,sql2);	
			}
			
			
		}finally{
			rs.close();
			pst.close();
		}
	}

	/**
	 * Fetches the object code when it is blank, takes the operator from the current user context
	 * when none is given, then inserts one audit row. If the object lookup finds no row or its
	 * query throws, it logs and returns without inserting.
	 */
	public  static void doAudit(Connection conn, int transType, String objId,
			String objCode, int objType, String transInfo, AppUser appUser)
	 {

		DBean dBean = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			if (conn == null) {
				dBean = new DBean(false, false);
				dBean.connect();
				conn = dBean.getConnection();
			}
			// get object code
			if (StringUtils.isBlank(objCode)) {				
				// Fills the region before the lookup so the cache can serve the query.
				cachePrepare(conn);
				
				String sql2 = "";
				// A hit gives the prefix. A miss calls getSql and stores its result under the int
				// objType, then appends " =?", e.g. "select USER_CODE from T_USER where USER_ID
				// =?".
				if (Cache.containsKey(cacheRegion,objType)) {
					if(logger.isDebugEnabled()){
						logger.debug("get objetType through cache");	
					}
					sql2 = ((String) Cache.get(cacheRegion, objType)) + " =?";
				} else {
					if(logger.isDebugEnabled()){
						logger.debug("put objetType into cache");	
					}
					sql2 = getSql(conn,objType);
				    Cache.put(cacheRegion, objType, sql2);
				    sql2 = sql2 + " =?";
				
			}		

				try {
					pst = conn.prepareStatement(sql2);
					pst.setString(1, objId);
					rs = pst.executeQuery();
					// No matching object: logs the id and type and returns, so no audit row is
					// written.
					if (!rs.next()) {
						DBean.closeAll(rs, pst, dBean);
						String errorMessage = "object " + objId + " of object type "
								+ objType + " does not exist!";
						logger.error(errorMessage);
						if (logger.isDebugEnabled()) {
							logger.debug(errorMessage, new IllegalArgumentException(
									"stacktrace to locate audit call"));
						}
						return;
					}
					objCode = rs.getString(1);
				} catch (Exception e) {
					DBean.closeAll(rs, pst, dBean);
					logger.error("execute sql " + sql2 + " fail\n" + e.getMessage(), e);
					return;
				}

				// Closes the lookup result set and statement before pst is reassigned to the
				// insert.
				rs.close();
				pst.close();

			}

			//if the user is null,set user to current user
			if(appUser == null && AppUserContext.isUserInited()){
				appUser = AppUserContext.getCurrentUser();
			}

			
			// add audit log
			String sql3 = "insert into t_audit_log (log_id, transaction_type, object_type, object_id, object_code, client_ip, operator_id,"
					+" operator_name, organ_id, system_time, local_time, transaction_info,"
					+ " db_user, db_client_machine, db_client_user, client_application)"
					+" values(?,?,?,?,?,'App Server',?,?,?,?,?,?, 'App Server','App Server','App Server','JDBC Thin Client')";

			pst = conn.prepareStatement(sql3);

			// log_id comes from the S_AUDIT_LOG__LOG_ID sequence. client_ip and the db_* and
			// client_application columns are fixed literals in the SQL rather than parameters.
			pst.setLong(1, Sequence.getNextValue("S_AUDIT_LOG__LOG_ID"));
			pst.setInt(2, transType);
			pst.setInt(3, objType);
			pst.setString(4, objId);
			pst.setString(5, objCode);
			// With a user, the operator id, name and organ come from it. Without one, the name and
			// organ are null and the id column gets either the object id or an empty string.
			if(appUser != null){
				pst.setLong(6, appUser.getUserId());
				pst.setString(7, appUser.getUserName());
				pst.setString(8, appUser.getOrganId());
			}else{
				// without a user, a user object's id is logged as the operator
				pst.setString(6, objType == AuditObjectTypeConstant.AUDIT_OBJ_USER ? (objId + ""):"");
				pst.setString(7, null);
				pst.setString(8, null);
			}
			// system_time always uses the server clock.
			pst.setTimestamp(9, new Timestamp(new Date().getTime())); // systemTime	
			
			// With a user, local_time is that user's local time from DateContext, falling back to
			// the server clock when that call throws. Without a user it is bound through setDate
			// as a java.sql.Date of the server clock rather than as a Timestamp.
			if (appUser != null) {
				Date d = null;
				try {
					d = DateContext.getCurrentUserLocalTime();
				} catch (Exception e) {
					d = new Date();
					logger.warn("get user local time error, using system time instead! " + e.getMessage());
				}
				pst.setTimestamp(10, new Timestamp(d.getTime()));
			} else {
				pst.setDate(10, new java.sql.Date(new Date().getTime()));
			}
			// The text is stored as given, whether it is XML from getXML or any string from the
			// caller.
			pst.setString(11, transInfo);
			pst.execute();				
			
		}
			
		 catch (Exception e) { // all exceptions are logged, never rethrown
			if(logger.isErrorEnabled()){
			logger.error("error happen. ", e);
			}
		}finally{
			// Runs on every path, including the early returns that have already called closeAll.
			DBean.closeAll(rs, pst, dBean);
		}		
	}
	
	/**
	 * Wraps the detailed text in DETAILED_TRANSACTION, then writes each map entry inside OLD_DATA
	 * and NEW_DATA as an element named after its key, one per line. For example, old data
	 * {status=A} gives "<OLD_DATA>\n<status>A</status>\n</OLD_DATA>". Keys and values go into the
	 * text exactly as given, in HashMap iteration order. A null transInfo returns null.
	 */
	private static StringBuffer getXML(TransInfoObject transInfo){
		if(transInfo == null){
			return null;
		}else{
			HashMap oldData = transInfo.getOldData();
			HashMap newData = transInfo.getNewData();
			String detailedTrans = transInfo.getDetailedTrans();
			StringBuffer buf = new StringBuffer();
			buf.append("<DETAILED_TRANSACTION>");
			buf.append(detailedTrans);
			buf.append("</DETAILED_TRANSACTION>");
			buf.append("<OLD_DATA>\n");
			// A null or empty map still leaves the enclosing element pair.
			if(oldData!=null && !oldData.isEmpty()){
				Iterator oldDataKey = oldData.keySet().iterator();
				while(oldDataKey.hasNext()){
					String okey = (String)oldDataKey.next();
					buf.append("<"+okey+">");
					buf.append(oldData.get(okey));
					buf.append("</"+okey+">");
					buf.append("\n");
				}
			}
			buf.append("</OLD_DATA>\n");
			buf.append("<NEW_DATA>\n ");
			if(newData !=null && !newData.isEmpty()){
				Iterator newDataKey = newData.keySet().iterator();
				while(newDataKey.hasNext()){
					String nkey = (String)newDataKey.next();
					buf.append("<"+nkey+">");
					buf.append(newData.get(nkey));
					buf.append("</"+nkey+">");
					buf.append("\n");
				}
			}
			buf.append("</NEW_DATA>");
			return buf;
		}
		
	}
	
	/**
	 * Builds a DETAILED_TRANSACTION element from a transaction kind matched case-insensitively.
	 * INSERT and DELETE add TRANS_TYPE, TABLE_NAME and the columns buffer. UPDATE adds TRANS_TYPE
	 * and TABLE_NAME, then OLD and NEW wrappers around the given buffers. Any other kind yields
	 * only the description; null buffers and a null description are skipped.
	 */
	public static String returnXMLStringForAudit(String transType,
			        String description,String tableName,
					StringBuffer oldString,StringBuffer newString,StringBuffer columns)
	{
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("<DETAILED_TRANSACTION>");
		if(description != null){
		  sBuffer.append(description);
		}
		// For example, "insert" with table T_ROLE, a null description and null columns gives
		// "<DETAILED_TRANSACTION><TRANS_TYPE>INSERT</TRANS_TYPE><TABLE_NAME>T_ROLE</TABLE_NAME></DETAILED_TRANSACTION>".
		if("INSERT".equalsIgnoreCase(transType)){
		  sBuffer.append("<TRANS_TYPE>");sBuffer.append("INSERT");
		  sBuffer.append("</TRANS_TYPE>");
          sBuffer.append("<TABLE_NAME>"+tableName+"</TABLE_NAME>");
           if(columns != null){
                sBuffer.append(columns);
              }
		  }else if("UPDATE".equalsIgnoreCase(transType)){
		    sBuffer.append("<TRANS_TYPE>");sBuffer.append("UPDATE");
		    sBuffer.append("</TRANS_TYPE>");
            sBuffer.append("<TABLE_NAME>"+tableName+"</TABLE_NAME>");
            if(oldString != null){
                sBuffer.append("<OLD>");sBuffer.append(oldString);
                sBuffer.append("</OLD>");
            }
            if(newString != null){
                sBuffer.append("<NEW>");sBuffer.append(newString);
                sBuffer.append("</NEW>");	
               }
		   }else if("DELETE".equalsIgnoreCase(transType)){
		     sBuffer.append("<TRANS_TYPE>");sBuffer.append("DELETE");
		     sBuffer.append("</TRANS_TYPE>");
             sBuffer.append("<TABLE_NAME>"+tableName+"</TABLE_NAME>");
             if(columns != null){
                  sBuffer.append(columns);
               }		     
		   }
		  sBuffer.append("</DETAILED_TRANSACTION>");
		  return sBuffer.toString();
	}
	
    /**
     * Joins the ids with commas and no spaces, inside brackets. A list of 3 and 7 gives "[3,7]",
     * an empty list gives "[]", and null elements print as "null".
     */
    public static String listToString(List<Long> list){
    	String listString = ""; 
    	for(int i=0;i<list.size();i++){
    		Long id = list.get(i);
    		if(i==list.size()-1){
    			listString += id;
    		}else{
    			listString +=  id +",";
    		}    		
    	}
    	return "["+listString+"]";   
    }
	
}
