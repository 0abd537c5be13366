/*
 * Adds to the base user value object a map from question id to answer text, which is filled
 * separately from the copied base properties.
 */
package com.ralvafen.foundation.module.security.service;

import java.util.Map;

public class UserVO extends com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO{

	private static final long serialVersionUID = 7965479261699284560L;
	
	private Map<Long, String> pwdAnswers;

	public Map<Long, String> getPwdAnswers() {
		return pwdAnswers;
	}

	public void setPwdAnswers(Map<Long, String> pwdAnswers) {
		this.pwdAnswers = pwdAnswers;
	}

}
