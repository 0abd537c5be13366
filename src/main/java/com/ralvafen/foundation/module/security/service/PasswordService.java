/*
 * Contract for encrypting, generating and validating passwords. The constants are distinct codes,
 * 1 through 6, that name password rule failures.
 */
package com.ralvafen.foundation.module.security.service;

public interface PasswordService{
	public static final int PWD_LENGTH_INVALIDATION = 1;
	public static final int PWD_DIGIT_INVALIDATION = 2;
	public static final int PWD_UPPERCASE_INVALIDATION = 3;
	public static final int PWD_LOWERCASE_INVALIDATION = 4;
	public static final int PWD_EQUALNAME_INVALIDATION = 5;
	public static final int PWD_LETTER_INVALIDATION = 6;
	
	public String encrypt(String pwd);
	
	public String createPwd();
	
	public int checkPwd(String pwd, String username);
}
