/*
 * Builds a JNDI directory context from an LDAPEnv, and closes one without throwing. Only settings
 * that are non-empty in the LDAPEnv are put into the environment, so unset ones are simply absent,
 * and the authentication mechanism is read from the raw properties by the
 * Context.SECURITY_AUTHENTICATION key rather than from a dedicated field.
 */
package com.ralvafen.foundation.module.security.auth.providers.ldap;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.lang.StringUtils;

public class LDAPConnectionFactory {

    private LDAPConnectionFactory() {

    }

    @SuppressWarnings("unchecked")
    public static DirContext getDirContext(LDAPEnv env) throws NamingException {
        try {
            Properties mEnv = new Properties();
            // Set on every call, whatever the LDAPEnv holds.
            mEnv.put("java.naming.authoritative", "true");
            if (!StringUtils.isEmpty(env.getFactory())) {
                mEnv.put(Context.INITIAL_CONTEXT_FACTORY, env.getFactory());
            }
            if (!StringUtils.isEmpty(env.getUrl())) {
                mEnv.put(Context.PROVIDER_URL, env.getUrl());
            }

            if (!StringUtils.isEmpty(env.getPrincipal())) {
                mEnv.put(Context.SECURITY_PRINCIPAL, env.getPrincipal());
            }

            if (!StringUtils.isEmpty(env.getCredentials())) {
                mEnv.put(Context.SECURITY_CREDENTIALS, env.getCredentials());
            }
            if (!StringUtils.isEmpty(env.getReferral())) {
                mEnv.put(Context.REFERRAL, env.getReferral());
            }
            if (!StringUtils.isEmpty(env
                    .getValue(Context.SECURITY_AUTHENTICATION))) {
                mEnv.put(Context.SECURITY_AUTHENTICATION,
                        env.getValue(Context.SECURITY_AUTHENTICATION));
            }
            return new InitialDirContext(mEnv);
        }
        catch (NamingException ex) {
            throw ex;
        }
    }

    /**
     * Accepts null; any failure while closing is printed to standard error and not passed to the
     * caller.
     */
    public static void closeDirContext(DirContext dirContext) {
        try {
            if (dirContext != null) {
                dirContext.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
