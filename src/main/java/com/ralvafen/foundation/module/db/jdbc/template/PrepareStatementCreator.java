/*
 * Builds a PreparedStatement on a supplied connection; JdbcTemplate executes it, then closes it
 * along with the connection.
 */
package com.ralvafen.foundation.module.db.jdbc.template;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface PrepareStatementCreator {

    PreparedStatement createPstmt(Connection conn) throws SQLException;

}
