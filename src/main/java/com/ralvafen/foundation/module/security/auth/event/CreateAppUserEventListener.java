/*
 * Plugin component interface with one callback that receives an AppUser and may throw
 * GenericException.
 */
package com.ralvafen.foundation.module.security.auth.event;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.plugin.IPluginComponent;

public interface CreateAppUserEventListener  extends IPluginComponent{
	public void fileEvent(AppUser appUser) throws GenericException;
}
