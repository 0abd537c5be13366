package com.ralvafen.foundation.module.security.auth.providers;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.SecurityUser;
import com.ralvafen.foundation.plugin.IPluginComponent;

/**
 * Plugin contract for checking a user's credentials. doAuthenticate returns an int result, and the
 * two fire methods report success or failure.
 */
public interface AuthenticateProvider extends
		IPluginComponent {
	/**
	* doAuthenticate 
	* 
	* This method is used to authenticate for a user
	* 
	* @param user
	* @return
	* @throws GenericException
	*/
	public int doAuthenticate(SecurityUser user) throws GenericException;

	/**
	*
	* fireEventAfterAuthenticateSuccess
	*
	* @param user
	*/
	public void fireEventAfterAuthenticateSuccess(SecurityUser user);

	/**
	*
	* fireEventAfterAuthenticateFailed
	*
	* @param user
	*/
	public void fireEventAfterAuthenticateFailed(SecurityUser user);
}
