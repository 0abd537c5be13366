/*
 * Subclass of the foundation GenericWarning that passes its title key and optional extra info to
 * the parent.
 */
package com.ralvafen.pub.framework;

public class GenericWarning extends com.ralvafen.foundation.module.web.action.GenericWarning {

	public GenericWarning() {
	}

	public GenericWarning(String titleId) {
		super(titleId);
	}

	public GenericWarning(String titleId, String addInfo) {
		super(titleId, addInfo);
	}

}
