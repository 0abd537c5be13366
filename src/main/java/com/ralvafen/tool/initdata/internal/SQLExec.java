/*
 * Runs a SQL script one statement at a time over a single JDBC Statement. The file-name overload
 * opens the file and adds its name to any SQLExecException; the stream overload decodes UTF-8 and
 * joins lines into statements. executeSQL then picks how to run each statement from its lowercase
 * leading keyword.
 */
package com.ralvafen.tool.initdata.internal;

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

	public static void executeSQLFile(String fileName, Connection con,
			boolean printRowUpdated) throws Exception {
		InputStream is = Utils.loadFileAsStream(fileName);
		try {
			executeSQLFile(is, con, printRowUpdated);
		} catch (SQLExecException e) {
			e.setFileName(fileName);// attach the file name, which is unknown
									// where the exception is created
			throw e;
		}
		is.close();
	}

	public static void executeSQLFile(InputStream sqlFileInputStream,
			Connection con, boolean printRowUpdated) throws Exception {
		BufferedReader dis = new BufferedReader(new InputStreamReader(
				new UnicodeInputStream(sqlFileInputStream, true), "UTF-8"));
		Statement st = con.createStatement();
		String line = null;
		String sql = "";
		int lineNo = 0;
		try {
			while ((line = dis.readLine()) != null) {
				lineNo++;
				// Only lines with "--" in the first column count as comments, so an indented "
				// --" line becomes part of the statement.
				if (line.startsWith("--") || "".equals(Utils.trim(line))) {
					continue;
				}
				if (sql.length() > 0) {
					sql += "\n";
				}
				// A statement ends only when a line ends exactly in ";", which is stripped;
				// "insert into t values (1);" runs as "insert into t values (1)".
				if (line.endsWith(";")) {
					sql += line.substring(0, line.length() - 1);
				} else {
					sql += line;
				}

				if (line.endsWith(";")) {
					SQLExec.executeSQL(st, sql, printRowUpdated);
					sql = "";
				}
			}
			// the end of the file is counted as a line too
			lineNo++;

			// Text left after the last ";" still runs as a final statement.
			if (sql.length() > 0) {
				SQLExec.executeSQL(st, sql, printRowUpdated);
			}
		} catch (Exception e) {
			// Any failure is wrapped with the current line count and the statement text gathered
			// so far; the file name stays empty until the caller sets it.
			throw new SQLExecException("", lineNo, sql, e.getMessage());
		}
	}

	private static String convertPLSQLFromSQLPLUS2JDBC(String sql) {
		// "exec P(1)" becomes the JDBC escape "{call P(1)}".
		return "{call " + sql.substring("exec ".length()) + "}";
	}

	private static void executeSQL(Statement st, String sql,
			boolean printRowUpdated) throws Exception {
		logger.debug(sql);
		// Prefix checks are case-sensitive, so "DROP" takes the executeUpdate branch. A failed
		// lowercase drop is only logged and the script continues.
		if (sql.startsWith("drop")) {
			try {
				st.execute(sql);
			} catch (SQLException e) {
				// some objects in the drop list may not be exist, don not stop
				// the following process
				logger.error("Error:" + e.getMessage());
			}
		} else if (sql.startsWith("exec ")) {
			st.execute(SQLExec.convertPLSQLFromSQLPLUS2JDBC(sql));
		} else {
			try {
				int row = st.executeUpdate(sql);
				if (printRowUpdated) {
					if (sql.startsWith("delete")) {
						logger.debug(row + " row deleted.");
					}
					if (sql.startsWith("update")) {
						logger.debug(row + " row updated.");
					}
					if (sql.startsWith("insert")) {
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
