/*
 * Records where a script statement failed: file name, line count, statement text and driver
 * message. getMessage joins all four on separate lines, though the superclass message holds only
 * the driver text. setFileName lets the file-level caller fill in the name afterwards.
 */
package com.ralvafen.tool.initdata.internal;

public class SQLExecException extends RuntimeException{
	private String fileName;
	private int lineNo;
	private String sqlStatement;
	private String errorMessage;

	public SQLExecException(String fileName, int lineNo, String sqlStatement, String errorMessage){
		super(errorMessage);
		this.fileName=fileName;
		this.lineNo=lineNo;
		this.sqlStatement=sqlStatement;
		this.errorMessage=errorMessage;
	}
	
	public String getMessage(){
		return "File:" + fileName +"\nLineNo:" + lineNo +"\nSql:" + sqlStatement +"\nErrorMessage:" + errorMessage;  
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
