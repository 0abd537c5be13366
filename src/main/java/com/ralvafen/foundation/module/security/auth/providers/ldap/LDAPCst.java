/*
 * Shared string constants: six attribute-style names, and USER_TYPE, whose value is the text "1".
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

public class LDAPCst {
    public static final String PASSWORD = "password";
    public static final String REAL_NAME = "realname";
    public static final String USER_NAME = "loginname";
    public static final String DEFAULT_LANG = "defaultlang";
    public static final String ORGAN_ID = "organ";
    public static final String EMAIL = "email";
    public static final String USER_TYPE = "1";

}
