/*
 * Runs generated SQL scripts against a database and checks generated Hibernate mappings against
 * its schema. The overloads without a connection open a DBean, pass its connection to the matching
 * Connection overload, and close the DBean in finally; any failure there is logged and rethrown as
 * EMSGeneratorException. Script validation reads each file in the output SQL directory, or one
 * named file, and drops comment lines. It then splits the text on semicolons, runs each statement,
 * and collects messages only for failures outside drop, create and column-comment statements. Hbm
 * validation builds a Configuration from a config file plus the output hbm directory and runs
 * SchemaValidator on it.
 */
package com.ralvafen.pub.ems.generator.validator;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.util.config.ConfigFileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.HibernateException;
import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaValidator;

/**
 * 
 * function: connect to the database and validate the generated sql script
 * 
 */
public class DatabaseValidator {

	/**
	 * Receives per-statement detail (each executed statement and each tolerated failure), while
	 * the console gets the start and end summaries.
	 */
	private static final Log log = Log.getLogger(DatabaseValidator.class);

	private static final Console console = Console.getConsole();

	/**
	 * validate all generated sql scripts in the output sql directory
	 * 
	 * @return the collected error messages, empty if none
	 */
	public String validateGeneratedSql() {
		// The cast is needed because a bare null would match both the String and the Connection
		// overloads.
		return validateGeneratedSql((String) null);
	}

	public String validateGeneratedSql(String sqlFileName) {
		DBean db = null;
		try {
			db = new DBean(false,false);
			db.connect();
			Connection conn = db.getConnection();
			// Any exception from here, including an EMSGeneratorException from reading or
			// executing a script, is caught below and wrapped again.
			return validateGeneratedSql(conn, sqlFileName);
		} catch (Exception e) {
			console.error("DatabaseValidator: exception occur when init database", e);
			throw new EMSGeneratorException(
					"exception occur when init database", e);
		} finally {
			// Runs whether validation returned or threw, so the DBean opened above is released on
			// every path.
			DBean.closeAll(null, null, db);
		}
	}
	
	/**
	 * validate the generate sql scripts
	 * 
	 * @param conn
	 * @return
	 */
	public String validateGeneratedSql(Connection conn, String sqlFileName) {
		
		console.info("DatabaseValidator: going to execute the generated sql against the database...");
		
		StringBuffer errorMsgs = new StringBuffer();
		File[] files;
		// A named file must exist as a plain file under the output SQL directory; otherwise the
		// problem comes back as error text rather than an exception.
		if (sqlFileName != null) {
			File file = new File(EMSGeneratorConfig.getOutSqlDir(), sqlFileName);
			if(file.exists() && file.isFile()) {
				files = new File[] {file};
			} else {
				return "invalid sql file name: " + sqlFileName;
			}
		} else {
			// listFiles returns null when the directory is missing or not a directory, which the
			// check below turns into an empty (successful) result.
			files = new File(EMSGeneratorConfig.getOutSqlDir()).listFiles();
		}
		if (files == null) {
			console.warn("DatabaseValidator: No sql script to execute");
			return errorMsgs.toString();
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// Subdirectories are skipped, and files run in whatever order listFiles returned.
			if (file.exists() && file.isFile()) {
				String sql = readSqlScript(file);
				String errorMsg = initDatabase(sql, conn);
				// Each failing file contributes its path, a CRLF and its messages, e.g.
				// "out/a.sql:\r\nINSERT ...: java.sql.SQLException...\n".
				if (errorMsg != null && errorMsg.trim().length() > 0) {
					errorMsgs.append(file);
					errorMsgs.append(":\r\n");
					errorMsgs.append(errorMsg);
				}
			}
		}
		String error = errorMsgs.toString();
		// An empty result is the only success signal callers get.
		if(error.length()==0){
			console.info("DatabaseValidator: finish executing the generated sql successfully.");
		}else {
			console.error("DatabaseValidator: finish executing the generated sql with errors: " + error);
		}
		return error;
	}
	
	/**
	 * validate the generate sql scripts
	 * 
	 * @param conn
	 * @return
	 */
	public String validateGeneratedSql(Connection conn) {
		return validateGeneratedSql(conn,null);
	}

	public String initDatabase(String sql) {
		DBean db = null;
		try {
			db = new DBean(false,false);
			db.connect();
			Connection conn = db.getConnection();
			return initDatabase(sql, conn);
		} catch (Exception e) {
			console.error("DatabaseValidator: exception occur when init database", e);
			throw new EMSGeneratorException(
					"exception occur when init database", e);
		} finally {
			DBean.closeAll(null, null, db);
		}
	}
	
	/**
	 * 执行sql脚本
	 * @param sql
	 * @param conn
	 * @return
	 */
	public String initDatabase(String sql, Connection conn) {
		Statement statement = null;

		try {
			statement = conn.createStatement();

			// 用;分割语句
			String[] sqls = StringUtils.split(sql, ";");
			StringBuffer errorStrs = new StringBuffer();
			for (int i = 0; i < sqls.length; i++) {
				// 去头去尾空格
				String sqlLine = sqls[i].trim();

				// 去掉 \r
				sqlLine = StringUtils.replace(sqlLine, "\r", " ");

				// 去掉 \n
				sqlLine = StringUtils.replace(sqlLine, "\n", " ");

				// 如果是空串或者是#或--开头则认为是注释，不执行
				if (sqlLine.length() > 0 && sqlLine.charAt(0) != '#'
						&& !sqlLine.startsWith("--")) {
					try {
						log.debug("execute sql-->" + sqlLine);
						// Each statement runs on its own, so one failure does not stop the ones
						// after it.
						statement.execute(sqlLine);
					} catch (SQLException e) {

						// 删除表或主键不存在不处理
						if (sqlLine.toLowerCase().startsWith("drop")) {
							log.warn("error when execute drop sql: " + sqlLine);
						}

						// 创建表或创建索引失败不处理
						else if (sqlLine.toLowerCase().startsWith("create")) {
							log.warn("error when execute create sql: " + sqlLine);
						}
						
						// 表字段注释错误, 一般由表创建或更新错误引起的不处理
						else if (sqlLine.toLowerCase().startsWith("comment on column")) {
							log.warn("error when execute comment sql: " + sqlLine+
									"perhaps this is error due to a error before.");
						} else {
							log.error("error when execute " + sqlLine);
							// Only these failures reach the caller, one line each in the form
							// "statement: exception".
							errorStrs.append(sqlLine);
							errorStrs.append(": ");
							errorStrs.append(e);
							errorStrs.append("\n");
						}
					}
				}
			}
			return errorStrs.toString();
		} catch (Exception e) {
			// Reached when no statement could be created, for example, since per-statement SQL
			// errors are handled inside the loop.
			console.error("exception occur when init database",e);
			throw new EMSGeneratorException(
					"exception occur when init database", e);
		} finally {
			if (statement != null)
				try {
					statement.close();
				} catch (Exception ex) {
					log.error(ex);
				}
		}
	}

	/**
	 * Lines starting with # or -- at column 0 and empty lines are dropped; kept lines end in "\n"
	 * so multi-line statements rejoin before the split on semicolons.
	 */
	private String readSqlScript(File file) {

		BufferedReader reader = null;
		try {
			// FileReader decodes with the platform default charset.
			reader = new BufferedReader(new FileReader(file));
			StringBuffer strBuff = new StringBuffer();

			String line = reader.readLine();
			while (line != null) {
				if (line.length() > 0 && line.charAt(0) != '#'
						&& !line.startsWith("--")) {
					strBuff.append(line);
					strBuff.append("\n");
				}
				line = reader.readLine();
			}
			return strBuff.toString();
		} catch (FileNotFoundException e) {
			log.error("can not find sql script file: " + file, e);
			throw new EMSGeneratorException(
					"can not find sql script file: " + file, e);
		} catch (IOException e) {
			log.error("IO exception occur when read sql script file: "
					+ file, e);
			throw new EMSGeneratorException(
					"IO exception occur when read sql script file: " + file, e);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					log.error(
							"IO exception occur when close sql script file: "
									+ file, e);
					// An exception thrown from finally replaces the text this method was about to
					// return.
					throw new EMSGeneratorException(
							"IO exception occur when close sql script file: "
									+ file, e);
				}
		}
	}

	public void validateHbmAndDatabase() {
		// The Hibernate config file name is fixed; only its directory comes from ConfigFileHelper.
		String configPath=ConfigFileHelper.getLocalConfigPath();
		validateHbmAndDatabase(new File(configPath,
		"hibernate_v3.cfg.xml"));
	}	
	
	
	/**
	 * validate the hbm files and database
	 * 
	 * @param configFile hibernate configuration file
	 */
	public void validateHbmAndDatabase(File configFile) {
		try {
			console
					.info("DatabaseValidator: going to validate the hbm files against the database...");
			SchemaValidator validator = new SchemaValidator(
					configure(configFile));
			validator.validate();
			console
					.info("DatabaseValidator: finish validate hbm successfully.");
		} catch (HibernateException e) {
			console
					.error(
							"DatabaseValidator: encounter exception when validate hbm files",e);
			
			// The same exception is rethrown after logging, so callers see Hibernate's own
			// description of the mismatch.
			throw e;
		}
	}

	/**
	 * get the configuration for the hibernate
	 * 
	 * @return
	 */
	private Configuration configure(File configFile) {
		// addDirectory adds the .hbm.xml mapping files in the output hbm directory on top of those
		// the config file declares.
		return new Configuration().configure(configFile).addDirectory(
				new File(EMSGeneratorConfig.getOutHbmDir()));
	}

}
