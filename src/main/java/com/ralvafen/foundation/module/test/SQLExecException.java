/*
 * Unchecked exception that records where a script statement failed: file, line, statement text and
 * database message.
 */
package com.ralvafen.foundation.module.test;

public class SQLExecException extends RuntimeException {
	
	private String fileName;
	private int lineNo;
	private String errorMessage;
	private String sqlStatement;
	
	public SQLExecException(String fileName,int lineNo,String sql,String errorMessage){
		super(errorMessage);
		this.fileName = fileName;
		this.lineNo = lineNo;
		this.sqlStatement = sql;
		this.errorMessage = errorMessage;
	}

	/**
	 * Builds a four-line text such as "File:a.sql", "LineNo:4", "Sql:..." and "ErrorMessage:...";
	 * getErrorMessage returns the database text alone.
	 */
	public String getMessage() {
		return "File:" + this.fileName + "\n"+
			   "LineNo:" + this.lineNo + "\n" +
			   "Sql:" + this.sqlStatement + "\n" +
			   "ErrorMessage:" + this.errorMessage;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getLineNo() {
		return lineNo;
	}

	public String getSqlStatement() {
		return sqlStatement;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
