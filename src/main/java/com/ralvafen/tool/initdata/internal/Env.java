/*
 * Holds the source database settings and the SQL and Excel export directories, read from a
 * properties file when the object is constructed. getConnection loads the driver class and opens
 * one JDBC connection on its first call, then returns that same connection on every later call.
 * The setters change only the stored values; a connection that is already open keeps the settings
 * it was opened with.
 */
package com.ralvafen.tool.initdata.internal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * environment data
 */
public class Env {	
	/**
	 * The class name is loaded with Class.forName before the first connect so that the JDBC driver
	 * is available to DriverManager.
	 */
	private String driverClass;
	/**
	 * data base user name of the source database
	 */
	private String srcDbUsername;
	/**
	 * data base password of the source database
	 */
	private String srcDbPassword;
	/**
	 * db jdbc url of the source database
	 */
	private String srcDBUrl;
	/**
	 * the directory to export sql file
	 */
	private String sqlExportDir;
	
	/**
	 * excel export directory
	 */
	private String excelExportDir;
	
	/**
	 * Null until the first getConnection call, then cached for the life of this object.
	 */
	private Connection con=null;
	
	public Env(String propertiesFileName,Connection pCon) {
		try {
			// A key missing from the file leaves its field null. Any load failure is rethrown
			// unchecked, so the constructor declares no exceptions.
			Properties pp=Utils.loadPropertiesFile(propertiesFileName);
			driverClass=pp.getProperty("DRIVER_CLASS");
			srcDbUsername=pp.getProperty("SRC_DB_USERNAME");
			srcDbPassword=pp.getProperty("SRC_DB_PASSWORD");
			srcDBUrl=pp.getProperty("SRC_DB_URL");
			sqlExportDir = pp.getProperty("SQL_EXPORT_DIR");
			excelExportDir=pp.getProperty("EXCEL_EXPORT_DIR");
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Connection getConnection() throws Exception {
		// Only a null field triggers loading the driver and connecting; after that the cached
		// connection is returned as is.
		if (con==null) {
			Class.forName(driverClass);
			con = DriverManager.getConnection(srcDBUrl, srcDbUsername, srcDbPassword);
		}
		return con;
	}

	public String getDriverClass() {
		return driverClass;
	}

	/**
	 * Takes effect only if it is called before the first getConnection.
	 */
	public void setDriverClass(String pDriverClass) {
		driverClass = pDriverClass;
	}
	public String getExcelExportDir() {
		return excelExportDir;
	}

	public void setExcelExportDir(String excelExportDir) {
		this.excelExportDir = excelExportDir;
	}

	public String getSqlExportDir() {
		return sqlExportDir;
	}

	public void setSqlExportDir(String sqlExportDir) {
		this.sqlExportDir = sqlExportDir;
	}

	public String getSrcDbPassword() {
		return srcDbPassword;
	}

	public void setSrcDbPassword(String srcDbPassword) {
		this.srcDbPassword = srcDbPassword;
	}

	public String getSrcDBUrl() {
		return srcDBUrl;
	}

	public void setSrcDBUrl(String srcDBUrl) {
		this.srcDBUrl = srcDBUrl;
	}

	public String getSrcDbUsername() {
		return srcDbUsername;
	}

	public void setSrcDbUsername(String srcDbUsername) {
		this.srcDbUsername = srcDbUsername;
	}

}
