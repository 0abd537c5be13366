package com.ralvafen.foundation.module.db.jdbc.datasource.support;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The container's {@link DataSource} under the configured JNDI name (the "jndi" data source type
 * of DataSourceLocator). It is looked up on first use and every call goes to it.
 */
public class JndiDataSource implements DataSource {

	private String jndiName;

	private DataSource dataSource;

	public JndiDataSource(String jndiName) {
		this.jndiName = jndiName;
	}

	/**
	 * Synchronized so that concurrent first calls do only one lookup. A failed lookup leaves
	 * dataSource null, so the next call tries the lookup again.
	 */
	private synchronized DataSource getTargetDataSource() throws SQLException {
		if (dataSource == null) {
			try {
				// A new InitialContext for each attempt, using the environment's default JNDI
				// settings.
				dataSource = (DataSource) new InitialContext().lookup(jndiName);
			} catch (NamingException e) {
				throw new SQLException("Couldn't lookup the data source from jndi " + jndiName, e);
			}
		}
		return dataSource;
	}

	@Override
	public Connection getConnection() throws SQLException {
		return getTargetDataSource().getConnection();
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		return getTargetDataSource().getConnection(username, password);
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return getTargetDataSource().getLogWriter();
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		getTargetDataSource().setLogWriter(out);
	}

	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		getTargetDataSource().setLoginTimeout(seconds);
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return getTargetDataSource().getLoginTimeout();
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// Not delegated to the container's data source; this always throws.
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Delegated as well, so even a request for JndiDataSource itself is answered by the
		// container's data source.
		return getTargetDataSource().unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return getTargetDataSource().isWrapperFor(iface);
	}
}
