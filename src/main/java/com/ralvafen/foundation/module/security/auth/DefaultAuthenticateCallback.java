/*
 * Default login callback that logs the user name and result code at info level.
 */
package com.ralvafen.foundation.module.security.auth;

import org.apache.log4j.Logger;

public class DefaultAuthenticateCallback implements IAuthenticateCallback{
	private Logger logger=Logger.getLogger(DefaultAuthenticateCallback.class);
	
	@Override
	public void onAuth(String username, int authResult) {
		logger.info(username+" login:"+authResult);
	}

}
