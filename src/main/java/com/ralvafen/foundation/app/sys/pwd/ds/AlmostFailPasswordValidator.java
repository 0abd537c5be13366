/*
 * Rejects every password, so verifyPwd always returns false.
 */
package com.ralvafen.foundation.app.sys.pwd.ds;

public class AlmostFailPasswordValidator implements IPasswordValidator {

	public boolean validate(String newPwd) {
		return false;
	}
}
