/*
 * Declares a plugin component that looks up a user's login details by login ID.
 */
package com.ralvafen.foundation.extension.security.provider;

import com.ralvafen.foundation.extension.security.User;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.plugin.IPluginComponent;

/**
 * Provides the login information of a user.
 */
public interface UserLoginInfoProvider extends IPluginComponent {

	/**
	 * Implementations return a User for the given login ID and may report failure through
	 * GenericException.
	 */
	User getUserLoginInfo(String loginId) throws GenericException;

}
