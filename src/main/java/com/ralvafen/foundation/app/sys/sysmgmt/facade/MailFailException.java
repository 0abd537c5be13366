/*
 * Application exception for mail failures, built either from a bare error code or from a
 * GenericException's error code, extra info and cause.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.AppException;

public class MailFailException extends AppException {

	private static final long serialVersionUID = 1L;

	public MailFailException(long errorCode) {
		super(errorCode);
	}

	public MailFailException(GenericException e) {
		super(e.getErrorCode(), e.getAddInfo(), e.getCause());
	}

}
