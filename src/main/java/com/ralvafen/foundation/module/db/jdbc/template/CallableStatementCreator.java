/*
 * Builds a CallableStatement on a supplied connection; JdbcTemplate.execute runs it, then closes
 * the statement and the connection.
 */
package com.ralvafen.foundation.module.db.jdbc.template;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public interface CallableStatementCreator {
    CallableStatement createCallableStatement(Connection con) throws SQLException;
}
