/*
 * Reads profiling data over JDBC. Each public query builds SQL from a StatProfileForm while
 * appending bound values to a parameter list in placeholder order. A private executor then opens a
 * DBean, binds the list, maps rows to value objects by column position and closes everything in
 * finally. The run list and the run-ID subquery used by both statistics queries share the same
 * filters, ordering and 500-row cap. Detail rows of one run are linked into a tree by parent ID.
 */
package com.ralvafen.foundation.app.profile.data;

import com.ralvafen.foundation.app.profile.formbean.StatProfileForm;
import com.ralvafen.foundation.app.profile.vo.ProfileDetailVO;
import com.ralvafen.foundation.app.profile.vo.ProfileRunVO;
import com.ralvafen.foundation.app.profile.vo.RunStatVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.profile.DetailStatVO;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class QueryProfileDaoImpl implements QueryProfileDao {
	private static Log logger = Log.getLogger(QueryProfileDaoImpl.class);

	/**
	 * Returns the first row of the run query. An empty result makes get(0) throw
	 * IndexOutOfBoundsException; the ArrayList cast holds because the private getRunItems builds
	 * one.
	 */
	public ProfileRunVO getRunItem(StatProfileForm form, String sessionID,
			String clientIP) throws Exception {
		List<Object> params=new ArrayList<Object>();
		
		ArrayList list=(ArrayList) this.getRunItems(this.buildGetRunSql(form, sessionID, clientIP,params),params);
		return (ProfileRunVO) list.get(0);
	}

	public Collection getRunItems(StatProfileForm form, String sessionID,
			String clientIP) throws Exception {
		List<Object> params=new ArrayList<Object>();
		return this.getRunItems(this.buildGetRunSql(form, sessionID, clientIP,params),params);

	}

	/**
	 * With a run ID other than -1, that ID is appended as a literal and filters, ordering and the
	 * row cap are all skipped, leaving params empty. Otherwise filters add placeholders and
	 * values, and the ordered query is wrapped so that at most 500 rows come back.
	 */
	private String buildGetRunSql(StatProfileForm form, String sessionID,
			String clientIP, List<Object> params) {

		// getRunItems reads these columns by position, so any change to this list must be mirrored
		// there. Times are divided by 1000 here.
		String sql = "select a.RUN_ID,a.TRACE_ID,a.ACCESS_TIME,a.ACTION_CLASS_NAME,a.TOTAL_TIME/1000 TOTAL_TIME,a.ACTION_EXECUTE_TIME/1000 ACTION_EXECUTE_TIME,d.real_name,b.LOGIN_IP,b.SESSION_ID,b.LOGIN_TIME,a.APP_SERVER_IP,a.JSP_EXECUTE_TIME/1000,a.JSP_COMPILE_TIME/1000,a.JSP_FILE_NAME from T_PROFILE_RUN a , T_SESSION_TRACE b , t_user d where a.TRACE_ID=b.TRACE_ID and b.USER_ID=d.USER_ID";

		long runID = form.getRunID();
		if (runID != -1) {

			sql += " and a.RUN_ID=" + runID + "";

			return sql;
		}
		// true because the base query already has a where clause, so each added condition must
		// start with and.
		sql = sql + this.buildWhereSql(form, sessionID, clientIP, true,params);
		sql = sql + this.buildRunOrderSql(form);

		sql = this.buildSelectFrontPartSql(sql);
		
		return sql;
	}
	
	/**
	 * Same filters, ordering and 500-row cap as buildGetRunSql but selecting only RUN_ID, so the
	 * statistics queries aggregate the runs the list view would show.
	 */
	private String buildSelectedRunIdSql(StatProfileForm form, String sessionID,
			String clientIP, List<Object> params) {
		String sql = "select a.RUN_ID from T_PROFILE_RUN a , T_SESSION_TRACE b , t_user d where a.TRACE_ID=b.TRACE_ID and b.USER_ID=d.USER_ID";

		long runID = form.getRunID();
		if (runID != -1) {

			sql += " and a.RUN_ID=" + runID + "";

			return sql;
		}
		sql = sql + this.buildWhereSql(form, sessionID, clientIP, true,params);
		sql = sql + this.buildRunOrderSql(form);

		sql = this.buildSelectFrontPartSql(sql);
		
		return sql;
	}

	/**
	 * Binds params in the order they were appended, which matches the placeholder order in the
	 * SQL. Returns an empty ArrayList when nothing matches.
	 */
	private Collection getRunItems(String sql, List<Object> params) throws Exception {
		DBean dBean = null;

		ArrayList items = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}

		try {

			items = new ArrayList();
			dBean = new DBean(false, false);
			dBean.connect();
			conn = dBean.getConnection();

			pstmt = conn.prepareStatement(sql);
			DBean.setParameters(pstmt, params);

			rs = pstmt.executeQuery();

			ProfileRunVO item = null;
			while (rs.next()) {

				int pos = 1;
				
				item = new ProfileRunVO();

				item.setRunID(rs.getLong(pos++));
				item.setTraceID(rs.getLong(pos++));
				item.setAccessTime(rs.getTimestamp(pos++));
				item.setActionClassName(rs.getString(pos++));
				item.setTotalTime(rs.getDouble(pos++));
				item.setActionExecuteTime(rs.getDouble(pos++));
				item.setUserID(rs.getString(pos++));
				item.setLoginIP(rs.getString(pos++));
				item.setSessionID(rs.getString(pos++));
				item.setLoginTime(rs.getDate(pos++));
				item.setAppServerIP(rs.getString(pos++));
				item.setJspExecuteTime(rs.getDouble(pos++));
				item.setJspCompileTime(rs.getDouble(pos++));
				item.setJspFileName(rs.getString(pos++));

				items.add(item);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			// Closes the result set, statement and DBean on success and failure alike; the catch
			// above rethrows the exception unchanged.
			DBean.closeAll(rs, pstmt, dBean);
		}

		return items;
	}

	/**
	 * Loads all detail rows of one run into a LinkedList that getDetailItems consumes, removing
	 * rows as they are placed in the tree.
	 */
	private LinkedList getData(long runID) throws Exception {
		DBean dBean = null;

		LinkedList list = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String sql = "select DETAIL_ID,PARENT_ID,METHOD_NAME,EXECUTE_TIME/1000,PURE_TIME/1000 from T_PROFILE_DETAIL where RUN_ID=?";

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}

		try {

			list = new LinkedList();
			dBean = new DBean(false, false);
			dBean.connect();
			conn = dBean.getConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setLong(1, runID);

			rs = pstmt.executeQuery();

			ProfileDetailVO item = null;
			while (rs.next()) {

				int pos = 1;
				item = new ProfileDetailVO();
				item.setDetailID(rs.getLong(pos++));
				item.setParentID(rs.getLong(pos++));
				item.setMethodName(rs.getString(pos++));
				item.setExecuteTime(rs.getDouble(pos++));
				item.setPureTime(rs.getDouble(pos++));
				
				list.add(item);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, dBean);
		}

		return list;
	}

	/**
	 * Each root row, one whose DETAIL_ID equals its PARENT_ID, becomes a child of a new top node
	 * and receives its descendants from traverse. Example: rows (1,1), (2,1), (3,2) give root 1,
	 * child 2 and grandchild 3, and the list ends empty. Rows whose parent chain never reaches a
	 * root are left out of the tree.
	 */
	public DefaultMutableTreeNode getDetailItems(long runID) throws Exception {
		LinkedList list = this.getData(runID);

		DefaultMutableTreeNode tree = new DefaultMutableTreeNode();

		for (int i = 0; i < list.size(); i++) {
			ProfileDetailVO item = (ProfileDetailVO) list.get(i);

			// Root Node
			if (item.getDetailID() == item.getParentID()) {

				DefaultMutableTreeNode currNode = new DefaultMutableTreeNode(
						item);

				tree.add(currNode);

				// The root must be removed first: its PARENT_ID equals its DETAIL_ID, so traverse
				// would otherwise attach it under itself and recurse without end.
				list.remove(i--);

				traverse(currNode, item.getDetailID(), list);

				// traverse may remove rows before index i, so scan again from the start.
				i = -1;
			}
		}

		return tree;
	}

	/**
	 * Attaches each remaining row whose PARENT_ID equals parentID under parentNode, then recurses
	 * depth first on that row's DETAIL_ID. Matched rows leave the shared list, so each row is
	 * placed at most once.
	 */
	public void traverse(DefaultMutableTreeNode parentNode, long parentID,
			LinkedList list) throws Exception {

		for (int i = 0; i < list.size(); i++) {
			ProfileDetailVO item = (ProfileDetailVO) list.get(i);

			if (item.getParentID() == parentID) {

				DefaultMutableTreeNode currNode = new DefaultMutableTreeNode(
						item);

				parentNode.add(currNode);

				list.remove(i--);

				traverse(currNode, item.getDetailID(), list);

				// The recursion may remove rows before index i, so scan again from the start.
				i = -1;
			}
		}
	}

	/**
	 * The only placeholders are in the run-ID subquery, so params holds just the filter values.
	 */
	public Collection statDetailItems(StatProfileForm form,String sessionID,String clientIP) throws Exception {
		List<Object> params=new ArrayList<Object>();
		return statDetailItems(buildStatDetailSql(form,sessionID, clientIP,params),params);
	}

	/**
	 * Sums, averages and counts EXECUTE_TIME per method over the selected runs. For example,
	 * execute times 2000, 4000 and 6000 for one method give 12, 4 and 3.
	 */
	private String buildStatDetailSql(StatProfileForm form,String sessionID,String clientIP,List<Object> params) {

		String sql = "select METHOD_NAME,sum(EXECUTE_TIME)/1000 SUM_EXECUTE_TIME,avg(EXECUTE_TIME)/1000 AVG_EXECUTE_TIME,count(METHOD_NAME) CNT_METHOD_NAME from T_PROFILE_DETAIL c where c.RUN_ID in ("+buildSelectedRunIdSql(form, sessionID, clientIP,params)+")";

		sql = sql + " group by c.METHOD_NAME";

		// Wrapping the query as o lets the outer order by use the SUM_EXECUTE_TIME alias, putting
		// the most expensive method first. No cap applies to the method rows.
		sql = this.buildSelectAllPartSql(sql);
		
		sql = sql + this.buildDetailOrderSql();
		
		return sql;
	}

	private Collection statDetailItems(String sql, List<Object> params) throws Exception {
		DBean dBean = null;

		LinkedList list = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}

		try {

			list = new LinkedList();
			dBean = new DBean(false, false);
			dBean.connect();
			conn = dBean.getConnection();

			pstmt = conn.prepareStatement(sql);
			DBean.setParameters(pstmt, params);

			rs = pstmt.executeQuery();

			DetailStatVO item = null;
			while (rs.next()) {

				int pos = 1;

				item = new DetailStatVO();

				item.setMethodName(rs.getString(pos++));
				item.setTotalTime(rs.getDouble(pos++));
				item.setAverageTime(rs.getDouble(pos++));
				item.setCallCounts(rs.getLong(pos++));

				list.add(item);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, dBean);
		}

		return list;
	}
	
	/**
	 * Returns the single summary row, or a new RunStatVO when the list is empty.
	 */
	public RunStatVO statRunItems(StatProfileForm form,String sessionID,String clientIP) throws Exception {
		List<Object> params=new ArrayList<Object>();
		LinkedList list=(LinkedList) this.statRunItems(buildStatRunSql(form, sessionID, clientIP,params),params);
		if (list.size()==0){
			return new RunStatVO();
		}
		
		return (RunStatVO) list.get(0);
	}

	private String buildStatRunSql(StatProfileForm form,String sessionID,String clientIP,List<Object> params) {
		// Counts the selected runs and averages their total, action, JSP execute and JSP compile
		// times, each divided by 1000.
		return "select count(a.RUN_ID),avg(a.TOTAL_TIME)/1000,avg(a.ACTION_EXECUTE_TIME)/1000,avg(a.JSP_EXECUTE_TIME)/1000,avg(a.JSP_COMPILE_TIME)/1000 from T_PROFILE_RUN a where a.RUN_ID in("+buildSelectedRunIdSql(form, sessionID, clientIP,params)+")";
	}

	/**
	 * Appends one and-condition per filled form field and adds its value to params in step with
	 * its placeholder; where false would first add where 1=1. Empty fields add nothing, so an
	 * empty form changes neither the SQL nor params.
	 */
	private String buildWhereSql(StatProfileForm form, String sessionID,
			String clientIP, boolean where,List<Object> params) {
		String sql = "";

		if (!where) {
			sql += " where 1=1";
		}
		if (!StringUtils.isNullOrEmpty(form.getActionClass())) {
			sql += " and a.ACTION_CLASS_NAME=?";
			params.add(form.getActionClass());
		}

		if (form.isOnlyCurrSession()) {
			sql += " and b.SESSION_ID=?";
			params.add(sessionID);
		}

		if (form.isOnlyCurrIP()) {
			sql += " and b.LOGIN_IP=?";
			params.add(clientIP);
		}

		if (!StringUtils.isNullOrEmpty(form.getStartTime())) {
			sql += " and a.ACCESS_TIME>=?";
			try {
				// A date that DateFormat.toDate cannot parse is rethrown as a RuntimeException. A
				// valid one is bound as a java.sql.Date with the same milliseconds.
				params.add(new Date(DateFormat.toDate(form.getStartTime()).getTime()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		if (!StringUtils.isNullOrEmpty(form.getEndTime())) {
			sql += " and a.ACCESS_TIME<=?";
			
			try {
				params.add(new Date(DateFormat.toDate(form.getEndTime()).getTime()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		if (!StringUtils.isNullOrEmpty(form.getActionExecuteTime())) {
			// Put into the SQL as a literal, scaled by 1000 to the stored unit: "1.5" gives
			// ACTION_EXECUTE_TIME >=1500.0. A non-numeric value throws NumberFormatException.
			sql += " and a.ACTION_EXECUTE_TIME >="
					+ Double.parseDouble(form.getActionExecuteTime()) * 1000;
		}

		if (!StringUtils.isNullOrEmpty(form.getModuleID())) {
			sql += " and a.MODULE_ID =?";
			params.add(form.getModuleID());
		}

		return sql;
	}

	/**
	 * Access, total and action times sort descending and class name ascending; any other key, null
	 * included, orders by RUN_ID.
	 */
	private String buildRunOrderSql(StatProfileForm form) {
		String sql = "";

		sql += " order by";

		if ("accessTime".equals(form.getOrderBy())) {
			sql += " a.ACCESS_TIME desc";
		} else if ("actionClassName".equals(form.getOrderBy())) {
			sql += " a.ACTION_CLASS_NAME";
		} else if ("totalTime".equals(form.getOrderBy())) {
			sql += " a.TOTAL_TIME desc";
		} else if ("actionExecuteTime".equals(form.getOrderBy())) {
			sql += " a.ACTION_EXECUTE_TIME desc";
		} else {
			sql += " a.RUN_ID";
		}

		return sql;
	}

	private String buildDetailOrderSql() {
		return " order by o.SUM_EXECUTE_TIME desc";
	}
	
	/**
	 * rownum filters the already ordered inner rows, so the cap keeps the first 500 in the
	 * requested order.
	 */
	private String buildSelectFrontPartSql(String sql) {
		return "select * from("+sql+") o where rownum<=500";
	}
	
	private String buildSelectAllPartSql(String sql) {
		return "select * from ("+sql+") o";
	}

	/**
	 * An aggregate with no group by yields one row, so the list normally holds one RunStatVO,
	 * mapped by position.
	 */
	public Collection statRunItems(String sql, List<Object> params) throws Exception {
		DBean dBean = null;

		LinkedList list = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}

		try {

			list = new LinkedList();
			dBean = new DBean(false, false);
			dBean.connect();
			conn = dBean.getConnection();

			pstmt = conn.prepareStatement(sql);
			DBean.setParameters(pstmt, params);

			rs = pstmt.executeQuery();

			RunStatVO item = null;
			while (rs.next()) {

				int pos = 1;

				item = new RunStatVO();

				item.setCallCounts(rs.getLong(pos++));
				item.setAverageTotalTime(rs.getDouble(pos++));
				item.setAverageActionExecuetTime(rs.getDouble(pos++));
				item.setAverageJspExecuteTime(rs.getDouble(pos++));
				item.setAverageJspCompileTime(rs.getDouble(pos++));
				
				list.add(item);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, dBean);
		}

		return list;
	}

	/**
	 * Runs the method statistics once with a default form and empty session ID and IP, discarding
	 * the result.
	 */
	public static void main(String[] args) throws Exception{
		QueryProfileDaoImpl p=new QueryProfileDaoImpl();
		p.statDetailItems(new StatProfileForm(),"","");
	}

}
