/*
 * Passes a fixed error code to AppException, different from the code of each sibling Unauthorized
 * exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.web.action.AppException;

public class UnauthorizedUserAccessException extends AppException{
	
	private static final long serialVersionUID = 3118597766953750652L;

	public UnauthorizedUserAccessException(){
		super(10020120018L);
	}
}
