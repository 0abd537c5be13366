/*
 * Passes a fixed error code to AppException, different from the code of each sibling Unauthorized
 * exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.web.action.AppException;

public class UnauthorizedOrgAccessException extends AppException{
	
	private static final long serialVersionUID = 1209359071413456564L;

	public UnauthorizedOrgAccessException(){
		super(10020120015L);
	}
}
