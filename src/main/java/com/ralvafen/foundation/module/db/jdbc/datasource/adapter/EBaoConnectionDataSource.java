/*
 * Wraps a plain JDBC DataSource so that callers get each connection inside a ConnectionWrapper.
 * Both getConnection variants pass the request straight to the wrapped source and wrap what it
 * returns. reconnection builds a fresh wrapper around the connection that an existing wrapped
 * connection holds.
 */
package com.ralvafen.foundation.module.db.jdbc.datasource.adapter;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.jdbc.EBaoDataSource;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionInternal;
import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionWrapper;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Wraps a plain {@link DataSource} so that every connection it hands out is a {@link ConnectionWrapper}.
 */
public class EBaoConnectionDataSource implements EBaoDataSource{

	private static Log logger = Log.getLogger(EBaoConnectionDataSource.class);

	private DataSource dataSource;
	
	public EBaoConnectionDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Connection getConnection() throws SQLException {
		// A null source can only come from the constructor, so this check fails every call on such
		// an instance with an unchecked exception rather than a SQLException.
		if(dataSource == null){
			throw new RuntimeException("Couldn't get connection beaucase the unsupport datasource");
		}
		Connection conn = dataSource.getConnection();
		return new ConnectionWrapper(conn);
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		if(dataSource == null){
			throw new RuntimeException("Couldn't get connection beaucase the unsupport datasource");
		}
		Connection conn = dataSource.getConnection(username, password);
		return new ConnectionWrapper(conn);
	}

	@Override
	public Connection reconnection(Connection conn) throws SQLException {
		if(conn == null){
			throw new RuntimeException("Couldn't reconnect, beacuse null connection value");
		}
		// The argument must implement ConnectionInternal; any other Connection fails here with a
		// ClassCastException.
		ConnectionInternal connectionInternal = (ConnectionInternal)conn;
		// The old wrapper object is not reused; only its underlying connection carries over into
		// the new wrapper.
		ConnectionWrapper connectionWrapper =  new ConnectionWrapper(connectionInternal.getReallyConnection());
		
		return connectionWrapper;
	}

}
