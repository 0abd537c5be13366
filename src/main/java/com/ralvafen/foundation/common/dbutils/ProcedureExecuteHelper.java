/*
 * Calls a stored procedure that returns nothing. It builds a JDBC escape call string with one
 * placeholder per parameter, then binds the parameters in order through a CallableStatementCreator
 * run by a new JdbcTemplate.
 */
package com.ralvafen.foundation.common.dbutils;

import com.ralvafen.foundation.module.db.jdbc.template.CallableStatementCreator;
import com.ralvafen.foundation.module.db.jdbc.template.JdbcTemplate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class ProcedureExecuteHelper {

	public ProcedureExecuteHelper() {
		super();
	}


	/**
	 * 执行不返回值的存储过程.
	 * @param procedureName String
	 * @param params List
	 */
	public void executeWithNonReturn(String procedureName, List<Object> params) throws Exception {
		// A null parameter list yields a call with empty parentheses and no bindings.
		String sql = buildSQL(procedureName, params == null ? 0 : params.size());
		CallableStatementCreator proc = new CallableStatementCreator() {

			public CallableStatement createCallableStatement(Connection connection) throws SQLException{
				CallableStatement callableStatement = connection.prepareCall(sql);
				if (params != null) {
					int index = 0;
					for(Object obj : params){
						index++;
						callableStatement.setObject(index, obj);
					}
				}
				return callableStatement;
			}
		};
		JdbcTemplate template = new JdbcTemplate();
		template.execute(proc);
	}

	/**
	 * 构造sql
	 * @param procedureName String
	 * @param numOfSize int 要设置值的个数
	 * @return String
	 */
	protected String buildSQL(String procedureName, int numOfSize){
		StringBuffer buffer = new StringBuffer();
		buffer.append("{call ").append(procedureName).append("(");

		for(int index = 0; index < numOfSize; index++){
			buffer.append("?,");
		}

		// Each placeholder adds a trailing comma, so the last comma is dropped before closing. For
		// example, ("PKG.P", 2) gives {call PKG.P(?,?)} and ("PKG.P", 0) gives {call PKG.P()}.
		if(buffer.lastIndexOf(",") == -1){
			buffer.append(")");
		}else{
			buffer.deleteCharAt(buffer.length() - 1).append(")");
		}

		buffer.append("}");

		return buffer.toString();
	}
}
