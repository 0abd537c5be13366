package com.ralvafen.foundation.module;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

/**
 * Messages are resolved through StringResource using the key "ERR_" plus the error code, so a code
 * of 10010010001 reads the key ERR_10010010001.
 */
@Deprecated
public class GenericException extends
		com.ralvafen.foundation.commons.exceptions.GenericException {

	/**
	 * System error code
	 */
	public static final long E_SYS_ERROR = 10010010001L;

	/**
	 * System error type code
	 */
	public static final long E_SYS_ERROR_TYPE = 10010010002L;

	/**
	 * Error code
	 */
	private long mlErrorCode;

	/**
	 * Additional information
	 */
	private String msAddInfo = null;

	/**
	 * Nested exception
	 */
	private Throwable mRootException = null;

	/**
	 * @param pErrorCode
	 */
	public GenericException(long pErrorCode) {
		super(pErrorCode);
		this.mlErrorCode = pErrorCode;
	}

	/**
	 * The code is always E_SYS_ERROR and mlErrorCode stays 0, so getMessage falls back to the
	 * superclass, which returns the message text as the localized message.
	 */
	public GenericException(String message) {
		super(E_SYS_ERROR);
		setLocalizedErrorMessage(message);
	}

	/**
	 * Same as the message-only constructor, except that the cause is kept and returned by getCause,
	 * and its message follows the text after a colon.
	 */
	public GenericException(String message, Throwable tx) {
		super(E_SYS_ERROR, tx);
		mRootException = tx;
		setLocalizedErrorMessage(message);
	}

	public GenericException(long pErrorCode, Throwable pNestedException) {
		super(pErrorCode, pNestedException);
		this.mlErrorCode = pErrorCode;
		mRootException = pNestedException;
	}

	/**
	 * @param pErrorCode
	 * @param pAddInfo
	 */
	public GenericException(long pErrorCode, String pAddInfo) {
		super(pErrorCode);
		this.mlErrorCode = pErrorCode;
		this.msAddInfo = pAddInfo;
	}

	/**
	 * @param pErrorCode
	 * @param pAddInfo
	 * @param pNestedException
	 */
	public GenericException(long pErrorCode, String pAddInfo, Throwable pNestedException) {
		super(pErrorCode, pNestedException);
		this.mlErrorCode = pErrorCode;
		this.msAddInfo = pAddInfo;
		this.mRootException = pNestedException;
	}

	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {

		// A zero code means one of the message-only constructors was used, so the superclass
		// returns the message text.
		if (mlErrorCode == 0)
			return super.getMessage();

		String sMessage = "";
		try {
			// The additional info and the nested exception are appended in that order, after the
			// resolved text.
			sMessage = StringResource.getStringData("ERR_" + mlErrorCode,
					Env.DEFAULT_LANGUAGE_ID, getMessageParameter());

			if (!StringUtils.isNullOrEmpty(msAddInfo))
				sMessage += "(" + msAddInfo + ")";
			if (mRootException != null)
				sMessage += " Nested Exception is:" + mRootException.toString();
		} catch (Exception e) {
			// Lookup failures must not escape from getMessage; standard Java exceptions contribute
			// their message, any other exception contributes only its class name.
			String sErrorClassName = e.getClass().getName();

			if (sErrorClassName.startsWith("java"))
				sMessage = "Error while get error message," + e.getMessage();
			else
				sMessage = "Error while get error message," + sErrorClassName;
		}
		return sMessage;

	}

	/**
	 * @return error code
	 * @see com.ralvafen.foundation.commons.exceptions.GenericException#getErrorCode()
	 */
	public long getErrorCode() {
		return mlErrorCode;
	}

	/**
	 * Get the localized error description.
	 * 
	 * @param pLangId
	 * @return error description
	 */
	public String getErrorDescription(String pLangId) {
		// Unlike getMessage, a failed lookup here is not caught, and the additional info is itself
		// treated as a resource key and localized.
		String sDesc = StringResource.getStringData("ERR_" + mlErrorCode, pLangId, getMessageParameter());

		if (!StringUtils.isNullOrEmpty(msAddInfo))
			sDesc += "(" + StringResource.getStringData(msAddInfo, pLangId) + ")";

		return sDesc;
	}

	/**
	 * @return additional information
	 */
	public String getAddInfo() {
		return this.msAddInfo;
	}

	/**
	 * @see java.lang.Throwable#getCause()
	 */
	@Override
	public Throwable getCause() {
		// Returns the cause given through any constructor that takes a nested exception.
		return this.mRootException;
	}

}
