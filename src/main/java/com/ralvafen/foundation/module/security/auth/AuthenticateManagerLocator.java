/*
 * Both lookups create a new DefaultAuthenticateManager on each call when the name is null; any
 * non-null name yields null.
 */
package com.ralvafen.foundation.module.security.auth;

public abstract class AuthenticateManagerLocator{
  private AuthenticateManagerLocator(){
  }

  public static AuthenticateManager getAuthenticateManager(){
    return getAuthenticateManager(null);
  }

  public static AuthenticateManager getAuthenticateManager(String name){
	  if(name == null) {
		  return new DefaultAuthenticateManager();
	  }
	  return null;
  }

}
