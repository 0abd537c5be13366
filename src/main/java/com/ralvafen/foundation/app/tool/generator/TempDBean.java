package com.ralvafen.foundation.app.tool.generator;

import com.ralvafen.life.bean.pub.common.DBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The non-pooled connection of the generators: hands on to DBean's getNonPoolConnection, which
 * reads Env.NON_POOL_DB_URL, and closes what the generators opened.
 */
public class TempDBean {

	public static Connection getNonPoolConnection() throws SQLException,
			ClassNotFoundException {
		return new DBean().getNonPoolConnection();
	}

	/**
	 * Closes in reverse order of use: result set, statement, connection. Null arguments are
	 * skipped. An SQLException is only printed, and it stops the remaining closes.
	 */
	public static void closeAll(ResultSet rs, Statement stmt, Connection conn) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
