/*
 * Maps a provider type name to a new AuthenticateProvider instance; only "jdbc", compared
 * case-insensitively, is recognised, so "JDBC" works while any other value, including null, raises
 * RTException.
 */
package com.ralvafen.foundation.module.security.auth.providers;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.security.auth.providers.jdbc.JdbcUserPassAuthenticateProvider;

public class AuthenticateProviderLocator {
    private static final String PROVIDER_JDBC = "jdbc";

    private AuthenticateProviderLocator() {

    }

    public static AuthenticateProvider getAuthenticateProvider(String type) {
        if (PROVIDER_JDBC.equalsIgnoreCase(type)) {
            return new JdbcUserPassAuthenticateProvider();
        }
        else {
            throw new RTException("UnSupport authenticate PROVIDER");
        }
    }
}
