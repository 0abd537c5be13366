/*
 * Hook receiving the user name and result code after a login is authenticated.
 */
package com.ralvafen.foundation.module.security.auth;

/**
 * 登录认证的回调方法
 * 
 * 
 */
public interface IAuthenticateCallback {
	public void onAuth(String username, int authResult);

}
