/*
 * Internal-side type for login-info providers, adding nothing to UserLoginInfoProvider.
 */
package com.ralvafen.foundation.module.security.provider;

import com.ralvafen.foundation.extension.security.provider.UserLoginInfoProvider;

public interface UserLoginInfoInternalProvider extends
        UserLoginInfoProvider {

}
