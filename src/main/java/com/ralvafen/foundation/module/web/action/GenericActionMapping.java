/*
 * Struts action mapping that adds a noAccessCheck flag, default false; GenericAction reads it only
 * for debug logging.
 */
package com.ralvafen.foundation.module.web.action;

import org.apache.struts.action.ActionMapping;

public class GenericActionMapping extends ActionMapping {

	/**
	 * 是否不检查权限
	 */
	private boolean noAccessCheck = false; // Whether is not check access level

	public void setNoAccessCheck(boolean value) {
		noAccessCheck = new Boolean(value);
	}

	public boolean isNoAccessCheck() {
		return noAccessCheck;
	}
}
