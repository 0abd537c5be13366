/*
 * Turns an open ResultSet into one result object; JdbcTemplate.doQuery closes the set afterwards.
 */
package com.ralvafen.foundation.module.db.jdbc.template;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetHandler {

    Object handResultSet(ResultSet rs) throws SQLException;

}
