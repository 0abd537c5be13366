/*
 * Passes a fixed error code to AppException, different from the code of each sibling Unauthorized
 * exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.web.action.AppException;

public class UnauthorizedOperationException extends AppException{
	
	private static final long serialVersionUID = -3722045706681916726L;

	public UnauthorizedOperationException(){
		super(10020120014L);
	}
}
