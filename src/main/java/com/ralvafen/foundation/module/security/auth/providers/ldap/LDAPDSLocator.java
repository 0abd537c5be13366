/*
 * Hands every caller the same LDAPUserDSImpl, created once at class load.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

public class LDAPDSLocator {
    private static LDAPUserDS ldapUserDs = new LDAPUserDSImpl();

    public static LDAPUserDS getLDAPUserDS() {
        return ldapUserDs;
    }

}
