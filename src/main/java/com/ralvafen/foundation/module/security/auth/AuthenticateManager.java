/*
 * Contract for authenticating a SecurityUser into an integer result code, or throwing
 * GenericException.
 */
package com.ralvafen.foundation.module.security.auth;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.SecurityUser;

public interface AuthenticateManager{
	public int doAuthenticate(SecurityUser authUser) throws GenericException;
}
