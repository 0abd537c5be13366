package com.ralvafen.foundation.module.web.errinform;

import com.ralvafen.foundation.module.web.action.ExceptionInfo;

/**
 * <p>Title: LogErrorInfo </p>
 */


public interface LogErrorInfo {

	/**
	 * the key that indicates which implementation class
	 * of this interface is called
	 */
	public static final String ERROR_LOG_CLASS = "ERROR_LOG_CLASS";

	/**
	 * the name of default implementation class of this interface
	 */
	public static final String DEFAULT_ERROR_LOG_CLASS = "com.ralvafen.foundation.module.web.errinform.LogErrorInfoImpl";

	/**
	 * generated and saved the error information
	 * @param exceptionInfo ExceptionInfo
	 * @param errorInfo ErrorInfo
	 * @return ErrorInfo
	 */
	public ErrorInfo setErrorInfo(ExceptionInfo exceptionInfo, ErrorInfo errorInfo);

	/**
	 * log error's information somewhere by log tools
	 * @param info ErrorInfo
	 */
	public void log(ErrorInfo info);
}
