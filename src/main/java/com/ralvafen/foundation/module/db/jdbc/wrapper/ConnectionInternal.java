/*
 * A java.sql.Connection that adds reallyClose, a close path separate from close(), and
 * getReallyConnection, which returns a Connection.
 */
package com.ralvafen.foundation.module.db.jdbc.wrapper;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionInternal extends java.sql.Connection {
	public void reallyClose() throws SQLException;
    
    public Connection getReallyConnection();
}
