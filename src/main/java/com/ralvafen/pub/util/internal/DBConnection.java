/*
 * Static helpers that take a JDBC connection for the located data source through
 * DBConnectionManager and hand its release back to that same manager. destroy and closeConnection
 * perform the same release.
 */
package com.ralvafen.pub.util.internal;

import com.ralvafen.foundation.module.db.jdbc.DBConnectionManager;
import com.ralvafen.foundation.module.db.jdbc.EBaoDataSource;
import com.ralvafen.foundation.module.db.jdbc.datasource.locator.DataSourceLocator;

import java.sql.Connection;

public class DBConnection {

	public static void destroy() {
		closeConnection();
	}

	public static Connection getConnection() {
		DataSourceLocator locator = DataSourceLocator.getDataSourceLocator();
		EBaoDataSource dataSource = locator.getDataSource();
		return DBConnectionManager.getConnection(dataSource);
	}

	public static void closeConnection() {
		DBConnectionManager.reallyReleaseConnection();
	}

}
