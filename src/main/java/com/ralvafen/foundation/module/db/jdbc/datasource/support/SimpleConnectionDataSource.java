package com.ralvafen.foundation.module.db.jdbc.datasource.support;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A non-pooled {@link DataSource}: each getConnection opens a new physical connection through
 * {@link DriverManager} with the configured URL, user and password (the "jdbc" data source type
 * of DataSourceLocator).
 */
public class SimpleConnectionDataSource implements DataSource {

	private String username;
	private String password;
	private String url;
	private String driverClass;

	private PrintWriter logWriter;
	private int loginTimeout;

	public SimpleConnectionDataSource(String username, String password, String url,
			String driverClass) {
		this.username = username;
		this.password = password;
		this.url = url;
		this.driverClass = driverClass;
	}

	/**
	 * The driver class, when given, is loaded first so that DriverManager knows it.
	 */
	private void loadDriver() throws SQLException {
		// A null or blank driver class skips loading, and DriverManager must then find a driver
		// already registered.
		if (driverClass == null || "".equals(driverClass.trim())) {
			return;
		}
		try {
			// The thread's context class loader is tried first so that drivers visible only to the
			// application are found; the loader of this class is the fallback.
			Class.forName(driverClass.trim(), true, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			try {
				Class.forName(driverClass.trim());
			} catch (ClassNotFoundException ex) {
				throw new SQLException("Couldn't load the JDBC driver " + driverClass, ex);
			}
		}
	}

	@Override
	public Connection getConnection() throws SQLException {
		return getConnection(username, password);
	}

	@Override
	public Connection getConnection(String user, String pwd) throws SQLException {
		loadDriver();
		// The driver is loaded again on every call. A null password is sent as an empty string,
		// while url and user are passed unchanged.
		return DriverManager.getConnection(url, user, pwd == null ? "" : pwd);
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return logWriter;
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		// The writer is only stored; nothing in this class writes to it.
		this.logWriter = out;
	}

	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		// Kept only for getLoginTimeout; getConnection does not pass it to DriverManager.
		this.loginTimeout = seconds;
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return loginTimeout;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// There is no wrapped target, so only this class or its supertypes can be unwrapped.
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		throw new SQLException("Not a wrapper for " + iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
