/*
 * Hands both LoginService operations straight to the static AuthUtils methods with the same
 * arguments and returns their results unchanged, adding no checks or state.
 */
package com.ralvafen.foundation.module.security.service;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.security.auth.AuthUtils;

import javax.servlet.http.HttpServletRequest;

public class LoginServiceImpl implements LoginService{

	@Override
	public int authenticate(String username, String password) {
		return AuthUtils.authenticate(username, password);
	}

	@Override
	public AppUser createAppUser(String username, HttpServletRequest request) {
		return AuthUtils.createAppUser(username, request);
	}

}
