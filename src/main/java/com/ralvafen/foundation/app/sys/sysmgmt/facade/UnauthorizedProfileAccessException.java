/*
 * Passes a fixed error code to AppException, different from the code of each sibling Unauthorized
 * exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.web.action.AppException;

public class UnauthorizedProfileAccessException extends AppException{
	
	private static final long serialVersionUID = -4119717940485761842L;

	public UnauthorizedProfileAccessException(){
		super(10020120016L);
	}
}
