/*
 * Declares the password service: rule checks that return either a pass/fail flag or the code of
 * the first failed rule, password generation, hashing, and age and reuse checks, plus a
 * fixed-strength check. The int constants are the failure codes that verifyPwdReturnInfo returns,
 * and it returns -1 when every rule passes.
 */
package com.ralvafen.foundation.app.sys.pwd.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Date;

public interface PwdDS {

	int PWD_LENGTH_INVALIDATION = 1;
	int PWD_DIGIT_INVALIDATION = 2;
	int PWD_UPPERCASE_INVALIDATION = 3;
	int PWD_LOWERCASE_INVALIDATION = 4;
	int PWD_EQUALNAME_INVALIDATION = 5;
	int PWD_LETTER_INVALIDATION = 6;
	int PWD_TOO_SIMPLE = 7;
	
	public boolean verifyPwd(String pwd, String realName)
			throws GenericException;

	public int verifyPwdReturnInfo(String pwd, String realName) throws GenericException;
	
	public String generatePwd() throws GenericException;
	
	public String encryptPwd(String pwd) throws GenericException;
	
	public boolean verifyPwdAge(String pwd,Date createTime) throws GenericException;
	
	public boolean verifyPwdUseTiems(String pwd,Long loginId) throws GenericException;
	
	public boolean validatePwd(String pwd);

	
}
