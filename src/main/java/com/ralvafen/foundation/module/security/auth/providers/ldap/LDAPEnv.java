/*
 * Holds LDAP connection and user-search settings plus the raw Properties they came from, and keeps
 * one shared instance in a static field. getDefaultLdapEnv returns that instance, creating it on
 * first use through the LDAP config localizer, whose initLdapEnv is expected to store the result
 * with setEnv. Named getters serve the parsed fields, and getValue reads any other key from the
 * raw Properties.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ldap.ILDAPReferenceConfigLocalizer;

import java.util.Properties;

public class LDAPEnv {

    /**
     * Raw source of the settings; getValue reads it directly, and it stays null when the
     * no-argument constructor is used and setProperties is never called.
     */
    private Properties pros = null;

    private String factory;

    private String url;

    private String referral;

    private String searchBase;

    private String uidSearchName;

    private String principal;

    private String credentials;
    private String roleListSearchName;
    private String organIdSearchName;
    private String uidShortName;

    /**
     * Shared instance returned by getEnv and getDefaultLdapEnv; only setEnv writes it.
     */
    private static LDAPEnv env = null;

    public static LDAPEnv getEnv() {
        return env;
    }

    public static void setEnv(LDAPEnv env) {
        LDAPEnv.env = env;
    }

    public LDAPEnv() {

    }

    /**
     * Checks env once without the lock and again inside it, so concurrent first callers run
     * initLdapEnv once; the value returned is whatever env holds afterwards, which stays null if
     * initLdapEnv never calls setEnv.
     */
    public static LDAPEnv getDefaultLdapEnv() {
        if (env != null) {
            return env;
        }
        else {
            synchronized (LDAPEnv.class) {
                if (env != null) {
                    return env;
                }
                else {
                    ILDAPReferenceConfigLocalizer l = (ILDAPReferenceConfigLocalizer) ModuleConfigManager
                            .getInstance().getLocalizer(
                                    ILDAPReferenceConfigLocalizer.class);
                    l.initLdapEnv();
                    return env;
                }
            }
        }
    }

    /**
     * Reads each setting by a fixed key, for example the principal from "PRICIPAL"; a missing key
     * leaves its field null, and LDAPConnectionFactory leaves null connection values out. A null
     * pros throws NullPointerException.
     */
    public LDAPEnv(Properties pros) {
        this.url = pros.getProperty("LDAP_URL");
        this.factory = pros.getProperty("LDAP_FACTORY");
        this.principal = pros.getProperty("PRICIPAL");
        this.credentials = pros.getProperty("CREDENTIALS");
        this.referral = pros.getProperty("REFERRAL");
        //User Fetch Related
        this.searchBase = pros.getProperty("SEARCH_BASE");
        this.uidSearchName = pros.getProperty("UID_SEARCH_NAME");
        this.organIdSearchName = pros.getProperty("ORGAN_ID_SEARCH_NAME");
        this.roleListSearchName = pros.getProperty("ROLE_LIST_SEARCH_NAME");
        this.uidShortName = pros.getProperty("UID_SHORT_NAME");
        this.pros = pros;

    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferral() {
        return referral;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public String getSearchBase() {
        return searchBase;
    }

    public void setSearchBase(String searchBase) {
        this.searchBase = searchBase;
    }

    public String getUidSearchName() {
        return uidSearchName;
    }

    public void setUidSearchName(String uidSearchName) {
        this.uidSearchName = uidSearchName;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    /**
     * Replaces only the raw Properties; the fields parsed by the Properties constructor keep their
     * values.
     */
    public void setProperties(Properties pros) {
        this.pros = pros;

    }

    /**
     * Returns null when no Properties are set or the key is absent; a non-String value fails the
     * cast with ClassCastException.
     */
    public String getValue(String key) {
        if (pros != null) {
            return (String) pros.get(key);
        }
        else {
            return null;
        }
    }

    public String getRoleListSearchName() {
        return roleListSearchName;
    }

    public void setRoleListSearchName(String roleListSearchName) {
        this.roleListSearchName = roleListSearchName;
    }

    public String getOrganIdSearchName() {
        return organIdSearchName;
    }

    public void setOrganIdSearchName(String organIdSearchName) {
        this.organIdSearchName = organIdSearchName;
    }

    public void setUidShortName(String uidShortName) {
        this.uidShortName = uidShortName;
    }

    public String getUidShortName() {
        return uidShortName;
    }

}
