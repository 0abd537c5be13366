package com.ralvafen.foundation.module.security.authorization;

import com.ralvafen.foundation.module.security.authorization.support.DefaultAuthorizationManager;

/**
 * Gives access to the AuthorizationManager.
 */
public abstract class AuthorizationManagerLocator {

    /**
     * Private constructor: only the static lookup methods are meant to be used.
     */
    private AuthorizationManagerLocator() {
    }

    public static AuthorizationManager getAuthorizationManager() {
        return getAuthorizationManager(null);
    }

    /**
     * @return the default manager when name is null, otherwise null
     */
    public static AuthorizationManager getAuthorizationManager(String name) {
        // Only the unnamed lookup is supported; each call builds a new
        // DefaultAuthorizationManager.
        if (name == null) {
            return new DefaultAuthorizationManager();
        }
        return null;
    }
}
