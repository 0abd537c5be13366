/*
 * Accepts every password; PwdDSImpl falls back to it by default.
 */
package com.ralvafen.foundation.app.sys.pwd.ds;

public class DefaultPaswordValidator implements IPasswordValidator {

	public boolean validate(String newPwd) {
		return true;
	}
}
