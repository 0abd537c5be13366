/*
 * Builds an AppException either from a bare error code or by copying the error code, extra info
 * and cause of a GenericException. User creation and the password change methods declare it.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.AppException;

public class UnqualifiedPasswordException extends AppException {

	
	private static final long serialVersionUID = 5839472107237191794L;

	public UnqualifiedPasswordException(long errorCode){
		super(errorCode);
	}
	
	public UnqualifiedPasswordException(GenericException e){
		super(e.getErrorCode(), e.getAddInfo(), e.getCause());
	}
}
