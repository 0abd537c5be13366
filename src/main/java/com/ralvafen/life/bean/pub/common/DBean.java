/*
 * Executes SQL strings on the connection supplied by the base class's getConnection, printing them
 * first when Env.LOG_SQL is set. It adds Oracle ROWNUM paging, either by running the wrapped query
 * or by returning the wrapped text. Query methods return a live ResultSet whose Statement is still
 * open, while updates close theirs.
 */
package com.ralvafen.life.bean.pub.common;

import com.ralvafen.pub.util.Env;
import com.ralvafen.pub.util.internal.DBConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBean extends com.ralvafen.pub.util.DBean{

	public void closePhysicalConnection() {
		DBConnection.closeConnection();
	}

	public static void destroyConnection() {
		DBConnection.closeConnection();
	}

	/**
	 本函数为执行传入的查询语句，如果执行成功则将查询结果返回。如果查询语句正确但是无返回结果，则返回空结果的
	 记录集，当遇到其它异常时，则抛出SQLException异常。
	 **/
	public ResultSet execSQL(String sql) throws SQLException {

		ResultSet r;

		if (Env.LOG_SQL) {
			System.out.println(sql);
		}

		// The Statement stays open here, because under JDBC closing it would also close the
		// returned ResultSet.
		Statement st = this.getConnection().createStatement();

		r = st.executeQuery(sql);

		return (r == null) ? null : r;

	}

	/**
	 本函数为执行传入的查询语句，如果执行成功则将查询结果返回。如果查询语句正确但是无返回结果，则返回空结果的
	 记录集，当遇到其它异常时，则抛出SQLException异常。
	 本函数在查询是可以从指定的记录开始，同时指定查询的记录数目（如能拿到）

	 nBeginRecNum: 本次查询的第一条记录的序号(从1开始)

	 nRecCount: 拿多少条记录
	 **/
	public ResultSet execSQL(String sql, int nBeginRecNum, int nRecCount)
			throws SQLException {

		ResultSet r;

		Statement st = this.getConnection().createStatement();

		// ROWNUM is assigned as rows are produced, so the lower bound needs an alias in an outer
		// query: for nBeginRecNum 11 and nRecCount 10 the inner filter keeps rows 1 to 20 and the
		// outer keeps 11 to 20.
		sql = "select * from " + "(select rownum as my_rownum,table_a.* from("
				+ sql + ") table_a where rownum<"
				+ String.valueOf(nBeginRecNum + nRecCount) + ") "
				+ "where my_rownum>=" + nBeginRecNum;

		if (Env.LOG_SQL) {
			System.out.println(sql);
		}

		r = st.executeQuery(sql);

		return (r == null) ? null : r;

	}

	public static String pageSQL(String sql, int pageNo, int recordCountPerPage) {
		// For pageNo 3 with 10 per page this keeps rows 21 to 30; pageNo 0 gives rownum<=0 and so
		// an empty result.
		return "select * from " + "(select rownum as my_rownum,table_a.* from("
				+ sql + ") table_a where rownum<="
				+ String.valueOf(pageNo * recordCountPerPage) + ") "
				+ "where my_rownum>"
				+ String.valueOf((pageNo - 1) * recordCountPerPage);
	}

	/**
	 本函数用于执行Insert/Delete/Update等更新数据库操作的SQL语句，其他情况会抛出SQLException异常
	 **/
	public int execUpdate(String sql) throws SQLException {

		int i;

		if (Env.LOG_SQL) {
			System.out.println(sql);
		}

		// The Statement is not kept; it is closed after the update runs.
		Statement stmt = this.getConnection().createStatement();

		try {
			i = stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}

		return i;

	}

	public void clearStmt() {}

	public static void closeAll(ResultSet rs, Statement stmt, DBean dBean) {
		com.ralvafen.pub.util.DBean.closeAll(rs, stmt, dBean);
	}

	/**
	 获取非连接池连接
	 */
	public Connection getNonPoolConnection() throws SQLException,
			ClassNotFoundException {

		Connection con;
		// Loading the class lets the driver register with DriverManager; each call opens a new
		// connection that only the caller holds and must close.
		Class.forName("oracle.jdbc.driver.OracleDriver");

		con = DriverManager.getConnection(Env.NON_POOL_DB_URL,
				Env.NON_POOL_DB_USERNAME, Env.NON_POOL_DB_PASSWORD);

		return con;
	}

	/**
	 * 专门针对microsoft.jdbc.sqlserver的NonPoolConnection。
	 */
	public static Connection getNonPoolConnection(String url, String user,
			String pass) throws Exception {
		Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		return DriverManager.getConnection(url, user, pass);
	}
}
