/*
 * Holds the settings that ExportAPI passes to each DataSet for user id replacement: a user table,
 * a dummy user id and a comma-separated list of default user id columns, each preset and
 * overridable through setters.
 */
package com.ralvafen.tool.initdata;

import org.apache.log4j.Logger;

public class GlobalUserIDReplaceInfo {

	private String userTable;

	private String dummyUserId;

	private String defaultUserIdColumns = "UPDATER_ID,RECORDER_ID";

	private static Logger logger = Logger
			.getLogger(GlobalUserIDReplaceInfo.class);

	public GlobalUserIDReplaceInfo() {
		this.userTable = "T_USER";
		this.dummyUserId = "400";
	}

	/**
	 * Rejects an empty user table or dummy user id with a RuntimeException, then logs all three
	 * values at info level; the column list is not checked.
	 */
	public void checkInfo() {
		if (getUserTable().length() == 0)
			throw new RuntimeException("user table not found!");
		if (getDummyUserId().length() == 0)
			throw new RuntimeException("dummy user id not found!");
		logger.info("user table:" + getUserTable());
		logger.info("dummy user id:" + getDummyUserId());
		logger.info("default user id columns:" + getDefaultUserIdColumns());
	}

	public String getUserTable() {
		return userTable;
	}

	public void setUserTable(String userTable) {
		this.userTable = userTable;
	}

	public String getDummyUserId() {
		return dummyUserId;
	}

	public void setDummyUserId(String dummyUserId) {
		this.dummyUserId = dummyUserId;
	}

	public String getDefaultUserIdColumns() {
		return defaultUserIdColumns;
	}

	public void setDefaultUserIdColumns(String defaultUserIdColumns) {
		this.defaultUserIdColumns = defaultUserIdColumns;
	}

}
