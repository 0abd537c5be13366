/*
 * Looks up directory users over JNDI and checks their passwords, using the connection settings in
 * the shared static env. Each public method builds the filter "<uid attribute>=<escaped user
 * name>" and passes it to searchDN, which opens an admin connection and searches the whole subtree
 * under the search base. Only the first match is used. Authentication then binds as that entry's
 * DN, while attribute lookups turn the entry's attributes into a map from attribute id to string
 * values. Naming errors during search or enumeration are rethrown as RTException.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LDAPUserDSImpl implements LDAPUserDS {
    /**
     * Read once when the class loads and shared by every call; it supplies the uid attribute name,
     * the search base and the connection settings.
     */
    private static LDAPEnv env = LDAPEnv.getDefaultLdapEnv();
    private static Log logger = Log.getLogger(LDAPUserDSImpl.class);

    /**
     * Each search opens its own connection with the default settings, and a connection failure
     * becomes an unchecked RTException.
     */
    private static DirContext doAdminConnection() {
        try {
            return LDAPConnectionFactory.getDirContext(LDAPEnv
                    .getDefaultLdapEnv());
        }
        catch (NamingException ex) {
            throw new RTException(
                    "This admin config can't connect ldap sever", ex);
        }
    }

    // escapes the special characters of an LDAP search filter value
    private static String escapeFilterValue(String value) {
        // A null name passes through as null, so the filter built by the callers contains the
        // literal text "null".
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Each of the five filter metacharacters becomes a backslash and its two hex digits, so
        // "a*b" becomes "a\2ab" and cannot act as a wildcard.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * True only when exactly one bind succeeds: the first entry found for userName, bound with its
     * full DN and the given password.
     */
    public boolean doAuthenticateUser(String userName, String password) {
        String userDN = null;
        String filter = new StringBuffer(env.getUidSearchName()).append('=')
                .append(escapeFilterValue(userName)).toString();
        NamingEnumeration resultsMatchingUsername = searchDN(filter);
        try {
            if (resultsMatchingUsername != null
                    && resultsMatchingUsername.hasMore()) {
                SearchResult userSR = (SearchResult) resultsMatchingUsername
                        .next();
                // A relative name such as "cn=x" is completed with the search base, giving
                // "cn=x,<searchBase>", because the bind needs the full DN.
                if (userSR.isRelative()) {
                    userDN = userSR.getName() + ',' + env.getSearchBase();
                }
                else {
                    userDN = userSR.getName();
                }
                // This check comes before any bind because an LDAP simple bind with an empty
                // password is an unauthenticated bind, which a server may accept without checking
                // any password.
                if (password == null || password.length() == 0) {
                    return false;
                }
                // the user binds with a copy of the connection settings, so the shared
                // environment keeps the admin's principal and credentials for the searches
                LDAPEnv userEnv = new LDAPEnv();
                userEnv.setFactory(env.getFactory());
                userEnv.setUrl(env.getUrl());
                userEnv.setReferral(env.getReferral());
                Properties pros = new Properties();
                // Only the authentication mechanism is copied from the shared properties, so the
                // user bind uses the same mechanism as the admin connection.
                if (env.getValue(Context.SECURITY_AUTHENTICATION) != null) {
                    pros.setProperty(Context.SECURITY_AUTHENTICATION,
                            env.getValue(Context.SECURITY_AUTHENTICATION));
                }
                userEnv.setProperties(pros);
                userEnv.setPrincipal(userDN);
                userEnv.setCredentials(password);
                DirContext userCtx = null;
                try {
                    // Opening the context is the bind, so reaching the return means the
                    // credentials were accepted; the finally block then closes the context.
                    userCtx = LDAPConnectionFactory.getDirContext(userEnv);
                    return true;
                }
                catch (NamingException ex) {
                    if (logger.isInfoEnabled()) {
                        logger.info("The userDN : " + userDN
                                + " is found ,but the authentication is failed");
                    }
                    return false;
                }
                finally {
                    LDAPConnectionFactory.closeDirContext(userCtx);
                }
            }
            else {
                if (logger.isInfoEnabled()) {
                    logger.info("The user searched is not found");
                }
                return false;
            }
        }
        catch (Exception ex) {
            throw new RTException("The resultsMatchingUsername error", ex);
        }
    }

    /**
     * Returns the first value of the named attribute, or null when the user or the attribute is
     * absent or has no values.
     */
    public String getUserAttribute(String userName, String attributeName) {
        HashMap attris = getUserAttributes(userName);
        if (attris != null) {
            List values = (List) attris.get(attributeName);
            if (values != null && !values.isEmpty()) {
                return (String) values.get(0);
            }
            return null;
        }
        else {
            return null;
        }

    }

    /**
     * Returns every value of the named attribute; the result is null when the user or the
     * attribute is not found.
     */
    public List<String> getUserAttributes(String userName, String attributeName) {
        HashMap<String, List<String>> attris = getUserAttributes(userName);
        if (attris != null) {
            return attris.get(attributeName);
        }
        else {
            return new ArrayList<String>(0);
        }

    }

    /**
     * Returns an empty map when no entry matches, so a missing user and a user with no attributes
     * look the same to callers.
     */
    public HashMap getUserAttributes(String userName) {
        HashMap attris = new HashMap();
        String uid = env.getUidSearchName();
        String filter = uid + '=' + escapeFilterValue(userName);
        NamingEnumeration resultsMatchingUsername = searchDN(filter);
        try {
            if (resultsMatchingUsername != null
                    && resultsMatchingUsername.hasMore()) {
                SearchResult userSR = (SearchResult) resultsMatchingUsername
                        .next();
                Attributes returnAttributes = userSR.getAttributes();
                NamingEnumeration nameenu = returnAttributes.getIDs();
                // Each attribute id maps to all of its values, converted with toString, in the
                // order the enumeration yields them.
                while (nameenu.hasMore()) {
                    String id = (String) nameenu.next();
                    NamingEnumeration values = returnAttributes.get(id)
                            .getAll();
                    List list = new ArrayList();
                    while (values.hasMore()) {
                        list.add(values.next().toString());
                    }
                    attris.put(id, list);
                }
            }
            return attris;
        }
        catch (Exception ex) {
            throw new RTException("Ldap get [" + filter + "] attribute error",
                    ex);
        }
    }

    private NamingEnumeration searchDN(String filter) {
        return searchDN(filter, null);
    }

    private NamingEnumeration searchDN(String filter, String[] matchingAttributes) {
        // With null returning attributes, a JNDI search returns every attribute of each entry;
        // getUserAttributes relies on this.
        DirContext adminCtx = doAdminConnection();
        SearchControls ctls = new SearchControls();
        if (matchingAttributes == null) {
            ctls.setReturningAttributes(matchingAttributes);
        }
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration resultsMatchingUsername;
        try {
            resultsMatchingUsername = adminCtx.search(env.getSearchBase(),
                filter, ctls);
            return resultsMatchingUsername;
        }
        catch (NamingException ex) {
            ex.printStackTrace();
            if (logger.isInfoEnabled()) {
                logger.info("The object searched : " + filter + " is not found");
            }
            throw new RTException("This admin connection can't perform search",
                    ex);
        }
        finally {
            // The admin connection is closed whether or not the search succeeds.
            if (adminCtx != null) {
                LDAPConnectionFactory.closeDirContext(adminCtx);
            }
        }
    }

}
