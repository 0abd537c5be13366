/*
 * Declares a plugin component that looks up a user's profile by user code.
 */
package com.ralvafen.foundation.extension.security.provider;

import com.ralvafen.foundation.extension.security.UserProfile;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.plugin.IPluginComponent;

/**
 * Provides the profile of a user.
 */
public interface UserProfileProvider extends IPluginComponent {

	/**
	 * Implementations return a UserProfile for the given user code and may report failure through
	 * GenericException.
	 */
	UserProfile getUserProfile(String userCode) throws GenericException;

}
