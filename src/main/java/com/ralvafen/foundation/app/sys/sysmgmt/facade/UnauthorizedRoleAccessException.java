/*
 * Passes a fixed error code to AppException, different from the code of each sibling Unauthorized
 * exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.web.action.AppException;

public class UnauthorizedRoleAccessException extends AppException{
	
	private static final long serialVersionUID = 8110711750203847818L;

	public UnauthorizedRoleAccessException(){
		super(10020120017L);
	}
}
