/*
 * Connection source used by DBConnectionManager. getConnection supplies new connections, and
 * reconnection turns a thread-bound open connection into the one handed back for reuse.
 */
package com.ralvafen.foundation.module.db.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface EBaoDataSource {
    Connection getConnection() throws SQLException;
    
    Connection getConnection(String username, String password)
            throws SQLException;
    
    Connection reconnection(Connection conn) throws SQLException;
}
