/*
 * Holds the outcome of a shell run: the exit code, the captured stderr and stdout text, and an
 * error flag.
 */
package com.ralvafen.foundation.common.shellutils;

public class ExeShellResult {

	private int returnCode;
	
	private String errorLog = null;
	
	private String outputLog = null;
	
	private boolean hasError = false;
	
	public ExeShellResult() {
		
	}

	public String getErrorLog() {
		return errorLog;
	}

	/**
	 * Setting an error log also sets hasError. A non-zero return code alone leaves the flag false.
	 */
	public void setErrorLog(String errorLog) {
		this.errorLog = errorLog;
		this.hasError = true;
	}

	public String getOutputLog() {
		return outputLog;
	}

	public void setOutputLog(String outputLog) {
		this.outputLog = outputLog;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public boolean hasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}
	
}
