/*
 * Runs one SQL statement through the injected JdbcTemplate's doUpdate. Statement setup is deferred
 * into a PrepareStatementCreator that binds optional positional parameters.
 */
package com.ralvafen.foundation.common.dbutils;

import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;
import com.ralvafen.foundation.module.db.jdbc.template.PrepareStatementCreator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class DefaultSqlExecuteHelper implements ISqExecuteHelper {
	/**
	 * Must be set through setJdbcTemplate before execute is called, otherwise execute fails with a
	 * NullPointerException.
	 */
	private JdbcTemplate jdbcTemplate = null;

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void execute(final String sql, final List<Object> params) {
		PrepareStatementCreator pstmtCreator = new PrepareStatementCreator() {
			public PreparedStatement createPstmt(Connection conn) throws SQLException {
				PreparedStatement pstmt = conn.prepareStatement(sql);
				if (params == null) {
					return pstmt;
				}

				// Parameters bind one-based in list order; for example, ["a", 5] sets index 1 to
				// "a" and index 2 to 5.
				int index = 0;
				for (Object object : params) {
					index++;
					pstmt.setObject(index, object);
				}

				return pstmt;
			}
		};

		getJdbcTemplate().doUpdate(pstmtCreator);
	}

	public void execute(String sql) {
		execute(sql, null);
	}

}
