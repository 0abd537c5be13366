/*
 * Application exception for a duplicate name that always passes one fixed error code to
 * AppException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.module.web.action.AppException;

public class NameDuplicateException extends AppException {
	private static final long serialVersionUID = 4735819704145590920L;

	public NameDuplicateException() {
		super(10020120019L);
	}
}
