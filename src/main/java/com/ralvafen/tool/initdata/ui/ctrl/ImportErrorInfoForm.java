package com.ralvafen.tool.initdata.ui.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * the error of a failed import: the log id asked for, and the failing file, line, SQL and message
 */
public class ImportErrorInfoForm extends GenericForm {

	/**
	 * All five fields are plain strings, the line number included; nothing here parses or checks
	 * them.
	 */
	private String logId;
	private String errorSqlFile;
	/**
	 * Kept as text, not a number, so whatever value was set is returned unchanged.
	 */
	private String line;
	private String sql;
	private String error;

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getErrorSqlFile() {
		return errorSqlFile;
	}

	public void setErrorSqlFile(String errorSqlFile) {
		this.errorSqlFile = errorSqlFile;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
