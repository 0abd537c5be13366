/*
 * Checks an LDAP user's password and reads one named attribute or all attributes of that user.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

import java.util.HashMap;

public interface LDAPUserDS {
    public boolean doAuthenticateUser(String userName, String password);

    public String getUserAttribute(String userName, String attributeName);

    public HashMap getUserAttributes(String userName);

}
