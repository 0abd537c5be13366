/*
 * Internal-side type for profile providers, adding nothing to UserProfileProvider.
 */
package com.ralvafen.foundation.module.security.provider;

import com.ralvafen.foundation.extension.security.provider.UserProfileProvider;

public interface UserProfileInternalProvider extends
        UserProfileProvider {

}
