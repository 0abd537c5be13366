/*
 * Contract for checking login credentials and for building the session user object. The constants
 * are distinct integer codes for login outcomes, from -1 through 7.
 */
package com.ralvafen.foundation.module.security.service;

import com.ralvafen.foundation.common.context.AppUser;

import javax.servlet.http.HttpServletRequest;

public interface LoginService{
	public static final int AUTH_FAILED = -1;
	public static final int AUTH_SUCCESS = 0;
	public static final int USER_NOT_FOUND = 1;
	public static final int USER_DISABLED = 2;
	public static final int ACCOUNT_LOCKED = 3;
	public static final int ACCOUNT_EXPIRED = 4;
	public static final int USER_PASSWORD_CHECK_FAILED = 5;
	public static final int NEED_CHANGE_PASSWORD = 6;
	public static final int USER_LOGIN = 7;
	
	public int authenticate(String username, String password);
	
	public AppUser createAppUser(String username, HttpServletRequest request);
}
