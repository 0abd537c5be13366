/*
 * Plugin component interface for listeners called with the SecurityUser of a login;
 * implementations may throw GenericException.
 */
package com.ralvafen.foundation.module.security.auth.event;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.SecurityUser;
import com.ralvafen.foundation.plugin.IPluginComponent;

public interface UserLoginEventListener extends IPluginComponent
{
  public void fireEvent(SecurityUser user) throws GenericException;
}
