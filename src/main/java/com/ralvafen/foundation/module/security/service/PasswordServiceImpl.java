/*
 * Passes each PasswordService call unchanged to the password data service, which PwdDSLocator
 * looks up afresh on every call.
 */
package com.ralvafen.foundation.module.security.service;

import com.ralvafen.foundation.app.sys.pwd.ds.PwdDSLocator;

public class PasswordServiceImpl implements PasswordService{

	@Override
	public String encrypt(String pwd) {
		return PwdDSLocator.getPwdDS().encryptPwd(pwd);
	}

	@Override
	public String createPwd() {
		return PwdDSLocator.getPwdDS().generatePwd();
	}

	@Override
	public int checkPwd(String pwd, String username) {
		return PwdDSLocator.getPwdDS().verifyPwdReturnInfo(pwd, username);
	}

}
