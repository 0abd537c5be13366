/*
 * Runs SQL scripts over JDBC, one statement at a time. Lines are joined into a statement until one
 * ends with ";", and that line triggers execution; a last statement without ";" runs at end of
 * input. Failures are wrapped in SQLExecException with the line reached and the statement text,
 * and the file-name overloads add the file name before rethrowing.
 */
package com.ralvafen.foundation.module.test;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.FileUtils;
import com.ralvafen.foundation.module.util.io.UnicodeInputStream;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class SQLExec {
	private static Logger logger = Logger.getLogger(SQLExec.class);

	public SQLExec() {

	}

	/**
	 * Opens its own connection through DBean and closes it in finally; other failures become
	 * RuntimeException.
	 */
	public static void executeSQLFile(String fileName, boolean printRowUpdated) {
		DBean db = new DBean();
		try {
			db.connect();
			InputStream is = FileUtils.loadFileAsStream(fileName);
			try { 
				executeSQLFile(is, db.getConnection(), printRowUpdated);
			} catch (SQLExecException e) {
				e.setFileName(fileName);
				throw e;
			}
			is.close();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
	}
	
	public static void executeSQLFile(String fileName,Connection con, boolean printRowUpdated) {
		InputStream is = null;
		try {
			is = FileUtils.loadFileAsStream(fileName);
			executeSQLFile(is, con, printRowUpdated);
		} catch (SQLExecException e) {
			e.setFileName(fileName);
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if(is!=null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	public static void executeSQLFile(InputStream sqlFileInputStream, Connection con, boolean printRowUpdated)throws Exception {
		BufferedReader dis = new BufferedReader(new InputStreamReader(new UnicodeInputStream(sqlFileInputStream,true)));
		Statement st = con.createStatement();
		String s = null;
		String sql = "";
		int lineNo = 0;
		try {
			while (true) {
				s = dis.readLine();
				lineNo++;
				
				if (s == null) {
					if (sql.length() > 0) {
						executeSQL(st, sql, printRowUpdated);
					}	
					break;
				} else if (s.startsWith("--") || "".equals(s.trim()))
					continue;
	
				// Only lines starting with "--" and blank lines are skipped; for example "insert
				// into t" and "values (1);" become "insert into t\nvalues (1)".
				if (sql.length() > 0)
					sql = sql + "\n";
	
				if (s.endsWith(";"))
					sql = sql + s.substring(0, s.length() - 1);
				else
					sql = sql + s;
	
				if (s.endsWith(";")) {
					executeSQL(st, sql, printRowUpdated);
					sql = "";
				}
	
			}
		} catch (Exception e) {
			// The file name is left empty here; the overloads that take a name fill it in.
			throw new SQLExecException("",lineNo,sql,e.getMessage());
		} 
	}
	
	/**
	 * In SQLPLUS , it execute Oracle stored procedure as :  EXEC tp_whatever;
	 * In JDBC, it needs to call stored as :  {call tp_whatever}
	 * @param sql
	 * @return
	 */
	private static String convertPLSQLFromSQLPLUS2JDBC(String sql){
		final String PREFIX_SQLPLUS 	= "exec ";
		final String PREFIX_JDBC		= "{call ";		
		final String POSTFIX_JDBC		= "}";
		
		// Drops the five-character "exec " prefix: "exec tp_x" becomes "{call tp_x}".
		return PREFIX_JDBC + sql.substring(PREFIX_SQLPLUS.length()) + POSTFIX_JDBC;
		 
	}

	private static void executeSQL(Statement st, String s, boolean printRowUpdated) throws Exception {
		
		logger.debug(s);
		// Prefix tests are case-sensitive, so "DROP" goes to executeUpdate; a failing lowercase
		// drop is only logged and the script continues.
		if (s.startsWith("drop")) {
			try {
				st.execute(s);
			} catch (SQLException e) {
				logger.error("Error:" + e.getMessage());
			}
		} else if(s.startsWith("exec ")){
			st.execute(convertPLSQLFromSQLPLUS2JDBC(s));
		} else {
			try {
				int row = st.executeUpdate(s);
				if (printRowUpdated) {
					if (s.startsWith("delete")) {
						logger.debug(row + " row deleted.");
					}

					if (s.startsWith("update")) {
						logger.debug(row + " row updated.");
					}

					if (s.startsWith("insert")) {
						logger.debug(row + " row inserted.");
					}
				}
			} catch (SQLException e) {
				logger.error("Error:" + e.getMessage());
				throw e;
			} 
		}
	}
}
