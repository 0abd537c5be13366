/*
 * Declares three calls: connect reports success, getConnection returns a JDBC Connection, and
 * close ends use.
 */
package com.ralvafen.pub.ccp.service.ratetable.util.dbean;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * DBean<p>
 */
public abstract interface IDBean {
public abstract boolean connect() throws SQLException,
			java.lang.ClassNotFoundException;

	public abstract Connection getConnection();

	public abstract void close();

}
