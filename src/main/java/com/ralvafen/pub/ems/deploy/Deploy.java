/*
 * Copies generated artifacts (HBM mapping files, jar libraries, compiled classes) from generator
 * output directories to configured target directories, and runs incremental DDL scripts through
 * the database procedure p_ems_ddl_executer. Script files are split into blocks at "--
 * block_sql_flag" lines, and each block is joined into semicolon-terminated statements. If a
 * statement fails, the rollback file is replayed on the same connection in reverse block order, up
 * to the failed block. The String-returning methods report success as null and failure as an error
 * message.
 */
package com.ralvafen.pub.ems.deploy;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.util.EMSConfig;
import com.ralvafen.pub.ems.util.FileUtils;
import com.ralvafen.pub.util.DBUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Deploy {
	public static final String DDL_SCRIPT_NAME = "script.ddl";
	public static final String INCREMENTAL_SCRIPT_NAME = "incrlscript.ddl";
	public static final String ICRL_ROLLBACK_SCRIPT_NAME = "incrlscript_rb.ddl";

	/**
	 * These paths are read once from generator config and EMS properties when the class is loaded,
	 * so later config changes are not seen here.
	 */
	public static final String DDL_PATH = EMSGeneratorConfig.getOutSqlDir();
	public static final String INCREMENTAL_PATH = EMSGeneratorConfig.getOutIncrlScriptDir();

	public static final String HBM_SRC_PATH = EMSGeneratorConfig.getOutHbmDir();
	public static final String HBM_TARGET_PATH = EMSConfig.getEMSProperties("deploy.hbm_file_path.target");

	public static final String JAR_SRC_PATH = EMSGeneratorConfig.getOutJarDir();
	public static final String JAR_TARGET_PATH = EMSConfig.getEMSProperties("deploy.class_lib_path.target");
	
	public static final String CLASS_TARGET_PATH = EMSConfig.getEMSProperties("deploy.classes_path.target");

	private static Log log = Log.getLogger(Deploy.class);

	private Deploy() {

	}

	/**
	 * Copies HBM files, then jar libraries; if the first copy throws, the second is skipped. Any
	 * exception is logged and turns into false.
	 */
	public static boolean deployEMS() {
		try {
			log.info("EMS Deployment begin ...");
			log.info("\tRunning DB Script...");
			log.info("\tDeployed database script successfully!");

			log.info("\tDeploying HBM files...");
			deployHBM();
			log.info("\tDeployed HBM config files successfully!");

			log.info("\tDeploying jar packages...");
			deployClassLib();
			log.info("\tDeployed jar libs successfully!");

			log.info("End Deployment finish, successfully deployed.");
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);

			return false;
		}
	}
	/**
	 * Copies the generated class directory and the HBM directory to their targets; the entity is
	 * used only in log text. Returns null on success or "error: " plus the exception message.
	 */
	public static String deployEntity(EMSEntity newEntity) {
		try {
			log.info("EMS deploy entity("+newEntity.getName()+") begin ...");
			
			//deploy java classes
			log.info("\tDeploying java class files...");
			FileUtils.copyDir(new File(EMSGeneratorConfig.getOutClassDir()), new File(CLASS_TARGET_PATH));
			log.info("\tDeployed java class files successfully!");

			log.info("\tDeploying HBM files...");
			FileUtils.copyDir(new File(EMSGeneratorConfig.getOutHbmDir()),
					  new File( HBM_TARGET_PATH ) );
			log.info("\tDeployed HBM config files successfully!");
			
			log.info("EMS deploy entity("+newEntity.getName()+") finish, successfully deployed.");
			return null;
		} catch (Exception e) {
			log.error(e.getMessage(), e);

			return "error: " + e.getMessage();
		}
	}

	private static void deployHBM() throws Exception {
		FileUtils.copyDir(new File(HBM_SRC_PATH), new File(HBM_TARGET_PATH));
	}

	private static void deployClassLib() throws Exception {
		FileUtils.copyDir(new File(JAR_SRC_PATH), new File(JAR_TARGET_PATH));
	}

	/**
	 * Sends every statement of every block in the named file, in file order, through one callable
	 * statement on a new connection. On SQLException it rolls back the blocks already touched, if
	 * a rollback file name and a connection exist, and returns the failing SQL; other exceptions,
	 * such as an unreadable file, return "error: " with no rollback.
	 */
	public static String runIncrementalSql(String fileName, String rollbackFileName) {
		log.info("EMS Deploy database Script...");
		DBean db = null;
		Connection con = null;
		CallableStatement cs = null;
		int blockNum = 0;
		int k = 0;
		String sql = null;
		try {
			List blockedSqlList = slitSqlFile(fileName, "-- block_sql_flag");
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();

			cs = con.prepareCall("{call p_ems_ddl_executer(?)}");
			// blockNum is a field outside the loop so the catch can tell how many blocks to roll
			// back; the failing block itself is counted once one of its statements has run.
			for (blockNum = 0; blockNum < blockedSqlList.size(); blockNum++) {
				List sqlLines = (List) blockedSqlList.get(blockNum);
				sqlLines = toSqlStatement(sqlLines);

				for (k = 0; k < sqlLines.size(); k++) {
					sql = (String) sqlLines.get(k);
					
					log.info("execute incremental sql: " + sql);
					System.err.println("execute incremental sql: " + sql);
					cs.setString(1, sql);// no bind variable
					cs.execute();
				}
			}

			log.info("EMS Deployed database script successfully!");
			return null;
		} catch (SQLException e) {
			log.error("Running incremental sql error, will rollback.", e);

			if (rollbackFileName != null && con != null) {
				// Example: a failure on the second statement of block 2 leaves k=1, so blocks 0 to
				// 2 are undone; a failure on its first statement leaves k=0, so only blocks 0 and
				// 1. A failure in prepareCall leaves both at 0, so nothing is replayed.
				runRollbackSql(rollbackFileName, k > 0 ? blockNum + 1 : blockNum, con);
			}

			return "run sql error, sql: " + sql + "; " + e.getMessage();
		} catch (Exception e) {
			log.error("Deploy database sql failure", e);

			return "error: " + e.getMessage();
		} finally {
			if (cs != null) {
				try {
					cs.close();
				} catch (Exception ex) {
					// ignore
				}

			}
			DBUtils.clear(null, null, db);
		}
	}

	/**
	 * Replays every block of the rollback file, last block first, on its own connection; errors
	 * are only logged.
	 */
	public static void runRollbackSql(String rollbackFileName) {
		DBean db = null;
		Connection con = null;
		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();

			runRollbackSql(rollbackFileName, -1, con);
		} catch (Exception ex) {
			log.error("EMS Rollback incremental sql error", ex);
		} finally {
			DBUtils.clear(null, null, db);
		}
	}

	/**
	 * Works on the caller's connection and leaves it open; only its own callable statement is
	 * closed here.
	 */
	protected static void runRollbackSql(String rollbackFileName, int maxBlock, Connection con) {
		log.info("EMS Rollback incremental sql, the last rollback block no. is: " + maxBlock);

		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{call p_ems_ddl_executer(?)}");

			List blockedSqlList = slitSqlFile(rollbackFileName, "-- block_sql_flag");

			// maxBlock is how many blocks, counted from the file start, to undo; a negative or
			// too-large value means all of them. Example: with 5 blocks, maxBlock 3 runs blocks 2,
			// 1, 0, and -1 runs 4 down to 0.
			int begin = maxBlock >= 0 && maxBlock <= blockedSqlList.size() ? maxBlock : blockedSqlList.size();
			for (int i = begin - 1; i >= 0; i--) {
				List sqlLines = (List) blockedSqlList.get(i);
				sqlLines = toSqlStatement(sqlLines);

				for (int k = 0; k < sqlLines.size(); k++) {
					String sql = (String) sqlLines.get(k);
					log.info("execute incremental rollback sql: " + sql);
					System.err.println(" incremental rollback sql: " + sql);
					// A failing rollback statement is logged and skipped, so the rest of the
					// statements and blocks still run.
					try {
						cs.setString(1, sql);// no bind variable
						cs.execute();
					} catch (SQLException sex) {
						log.error("EMS Rollback incremental sql, run sql error: " + sql, sex);
					}
				}
			}

		} catch (Exception ex) {
			log.error("EMS Rollback incremental sql error", ex);
		} finally {
			if (cs != null) {
				try {
					cs.close();
				} catch (Exception ex) {
					// ignore
				}
			}
		}
	}

	/**
	 * Reads the file under INCREMENTAL_PATH and groups lines into blocks. A line equal to flag
	 * after trimming closes the current block, even an empty one. Blank lines, '#' lines and other
	 * "--" lines are dropped. A last non-empty block with no closing flag is kept. Example: "A;",
	 * flag, "B;" gives [[A;], [B;]].
	 */
	private static List slitSqlFile(String fileName, String flag) throws Exception {
		List result = new ArrayList();

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(INCREMENTAL_PATH, fileName)));
			String line = null;
			List block = new ArrayList();
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				// This test must come before the "--" skip, because the flag itself starts with
				// "--".
				if (trimmed.equals(flag)) {

					result.add(block);
					block = new ArrayList();
					continue;
				}
				if (trimmed.length() == 0)
					continue;
				if (trimmed.charAt(0) == '#')
					continue;
				if (trimmed.startsWith("--"))
					continue;
				block.add(line);
			}
			if (block.size() > 0) {
				result.add(block);
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return result;
	}

	/**
	 * Each stripped line is appended after a space; a line ending in ';' closes a statement with
	 * the semicolon removed. Example: "CREATE TABLE t (" and "id NUMBER);" give " CREATE TABLE t (
	 * id NUMBER)". Lines after the last ';' are not returned.
	 */
	private static List toSqlStatement(List multiLineStr) {
		List result = new ArrayList();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < multiLineStr.size(); i++) {
			String s = (String) multiLineStr.get(i);
			s = StringUtils.stripToEmpty(s);

			sb.append(' ');
			if (s.endsWith(";")) {
				sb.append(s.substring(0, s.length() - 1));

				result.add(sb.toString());
				sb = new StringBuffer();
			} else {
				sb.append(s);
			}
		}

		return result;
	}

	/**
	 * If the connected user differs from dbOwner, ignoring case, calls dbOwner.p_ems_grant_privi
	 * with the current user name and two nulls. Returns null on success or when the users match,
	 * and an error message otherwise.
	 */
	public static String grantPrivilege(final String dbOwner) {
		log.info("EMS grantPrivilege for new tables");

		DBean db = null;
		Connection con = null;
		CallableStatement stmt = null;

		try {
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();

			String curDBUser = con.getMetaData().getUserName();
			if (!curDBUser.equalsIgnoreCase(dbOwner)) {
				// the owner is concatenated into the call, so only plain schema names are accepted
				if (dbOwner == null || !dbOwner.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
					return "error: invalid database owner: " + dbOwner;
				}
				String call = "{call " + dbOwner + ".p_ems_grant_privi(?,?,?)}";

				log.info("EMS call procedure: " + call);
				stmt = con.prepareCall(call);
				stmt.setString(1, curDBUser);
				stmt.setString(2, null);
				stmt.setString(3, null);

				stmt.execute();
			}

			log.info("EMS grantPrivilege finish");
			return null;
		} catch (Exception e) {
			log.error("EMS grant privilege error.", e);

			return "error: " + e.getMessage();
		} finally {
			DBUtils.clear(null, stmt, db);
		}
	}

}
