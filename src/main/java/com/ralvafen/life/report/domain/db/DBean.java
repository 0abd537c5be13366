/*
 * Runs SQL text on the connection from the base class's getConnection, wraps a caller's query in
 * two ROWNUM levels for paging, and opens connections outside the pool directly through
 * DriverManager. closePhysicalConnection and destroyConnection both make the same static
 * DBConnection call, so they have identical effect.
 */
package com.ralvafen.life.report.domain.db;

import com.ralvafen.pub.util.Env;
import com.ralvafen.pub.util.internal.DBConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBean extends com.ralvafen.pub.util.DBean {
	/**
	 * 关闭连接池里的物理连接
	 */
	public void closePhysicalConnection() {
		DBConnection.closeConnection();
	}

	/**
	 * 关闭连接池
	 */
	public static void destroyConnection() {
		DBConnection.closeConnection();
	}

	/**
	 * 本函数为执行传入的查询语句，如果执行成功则将查询结果返回。如果查询语句正确但是无返回结果，则返回空结果的
	 * 记录集，当遇到其它异常时，则抛出SQLException异常。
	 */
	public ResultSet execSQL(String sql) throws SQLException {
		ResultSet r;

		if (Env.LOG_SQL) {
			System.out.println(sql);
		}

		Statement st = this.getConnection().createStatement();

		// No close here: under JDBC, closing the Statement would close the ResultSet being
		// returned.
		r = st.executeQuery(sql);

		return (r == null) ? null : r;
	}

	/**
	 * 本函数为执行传入的查询语句，如果执行成功则将查询结果返回。如果查询语句正确但是无返回结果，则返回空结果的
	 * 记录集，当遇到其它异常时，则抛出SQLException异常。 本函数在查询是可以从指定的记录开始，同时指定查询的记录数目（如能拿到）
	 * 
	 * nBeginRecNum: 本次查询的第一条记录的序号(从1开始) nRecCount: 拿多少条记录
	 */
	public ResultSet execSQL(String sql, int nBeginRecNum, int nRecCount)
					throws SQLException {
		ResultSet r;

		Statement st = this.getConnection().createStatement();

		// The upper bound is exclusive: nBeginRecNum 1 and nRecCount 5 give rownum<6, so rows 1 to
		// 5; the sum is plain int addition before it is written into the SQL.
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

	/**
	 * 
	 * @param sql
	 * @param pageNo
	 * 页码(从1开始)
	 * @param recordCountPerPage
	 * 每页记录数
	 * @return
	 * 该页记录的sql
	 */
	public static String pageSQL(String sql, int pageNo, int recordCountPerPage) {
		// pageNo counts from 1: pageNo 2 with 20 per page gives rownum<=40 and my_rownum>20, so
		// rows 21 to 40.
		return "select * from " + "(select rownum as my_rownum,table_a.* from("
						+ sql + ") table_a where rownum<="
						+ String.valueOf(pageNo * recordCountPerPage) + ") "
						+ "where my_rownum>"
						+ String.valueOf((pageNo - 1) * recordCountPerPage);
	}

	/**
	 * 本函数用于执行Insert/Delete/Update等更新数据库操作的SQL语句，其他情况会抛出SQLException异常
	 */
	public int execUpdate(String sql) throws SQLException {

		int i;

		if (Env.LOG_SQL) {
			System.out.println(sql);
		}

		Statement stmt = this.getConnection().createStatement();

		try {
			// Returns the driver's affected-row count; the finally block closes the Statement even
			// if executeUpdate throws.
			i = stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}

		return i;

	}

	public void clearStmt() {
	}

	public static void closeAll(ResultSet rs, Statement stmt, DBean dBean) {
		com.ralvafen.pub.util.DBean.closeAll(rs, stmt, dBean);
	}

	/**
	 * 获取非连接池连接
	 */
	public Connection getNonPoolConnection() throws SQLException,
					ClassNotFoundException {
		Connection con;
		// The Oracle driver registers itself with DriverManager when loaded; the URL and
		// credentials come from Env constants.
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
