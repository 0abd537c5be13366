/*
 * Extra pluggable password check; returning false rejects the password.
 */
package com.ralvafen.foundation.app.sys.pwd.ds;

public interface IPasswordValidator {

	public boolean validate(String newPwd);
}
