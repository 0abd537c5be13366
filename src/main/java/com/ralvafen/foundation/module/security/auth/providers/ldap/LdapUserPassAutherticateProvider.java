package com.ralvafen.foundation.module.security.auth.providers.ldap;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.extension.security.User;
import com.ralvafen.foundation.extension.security.provider.UserLoginInfoProvider;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.AuthenticateCode;
import com.ralvafen.foundation.module.security.SecurityUser;
import com.ralvafen.foundation.module.security.auth.providers.AuthenticateProvider;
import com.ralvafen.foundation.module.security.provider.UserLoginInfoInternalProvider;
import com.ralvafen.foundation.plugin.PluginManagerLocator;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Authenticates a user name and password against an LDAP directory.
 */
public class LdapUserPassAutherticateProvider implements AuthenticateProvider {

	private static Log logger = Log.getLogger(LdapUserPassAutherticateProvider.class);

	DirContext adminCtx = null;

	DirContext userCtx = null;

	public int doAuthenticate(SecurityUser authUser)
			throws GenericException {

		if(authUser == null){
			return AuthenticateCode.AUTH_FAILED;
		}
		String userName = authUser.getUserName();
		String password = authUser.getPassword();
		userName = StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE);
		User srcUser = getUserLoginInfo(userName);

		if (srcUser == null)
			return AuthenticateCode.USER_NOT_FOUND;

		doAdminConnection();
		if(logger.isInfoEnabled())
			logger.info("Admin Connection Successfully");

		int authenticationResult = doAuthenticateUser(userName,password);

		if (adminCtx != null) {
			LDAPConnectionFactory.closeDirContext(adminCtx);
		}
		if (userCtx != null) {
			LDAPConnectionFactory.closeDirContext(userCtx);
		}

		if(logger.isInfoEnabled())
			logger.info(authenticationResult==AuthenticateCode.AUTH_SUCCESS?"Passed Authentication":"Failed Authentication"); 
		return authenticationResult;
	}

	private void doAdminConnection() {

		try {
			adminCtx = LDAPConnectionFactory.getDirContext(LDAPEnv.getDefaultLdapEnv());
		} catch (NamingException ex) {
			throw new RTException("This admin config can't connect ldap sever", ex);
		}
	}

	private int doAuthenticateUser(String username, String password) {
		NamingEnumeration resultsMatchingUsername = dosearchUser(username);

		if (resultsMatchingUsername == null) {
			if(logger.isInfoEnabled())
				logger.info("The user searched is not found");

			return AuthenticateCode.AUTH_FAILED;
		}

		if("".equals(password) || null ==password){
			return AuthenticateCode.AUTH_FAILED;
		}

		Hashtable mEnv;
		String userDN = null;
		LDAPEnv env = LDAPEnv.getDefaultLdapEnv();
		mEnv = new Properties();
		mEnv.put(Context.AUTHORITATIVE, "true");
		mEnv.put(Context.INITIAL_CONTEXT_FACTORY, env.getFactory());
		mEnv.put(Context.PROVIDER_URL, env.getUrl());
		mEnv.put(Context.REFERRAL, env.getReferral());

		try {

			if (resultsMatchingUsername != null && resultsMatchingUsername.hasMore()) {
				SearchResult userSR = (SearchResult) resultsMatchingUsername.next();
				if(userSR.isRelative()){
					userDN=userSR.getName()+","+env.getSearchBase();
				}else{
					userDN=userSR.getName();
				}


				mEnv.put(Context.SECURITY_PRINCIPAL, userDN);
				mEnv.put(Context.SECURITY_CREDENTIALS, password);

				// A successful bind with the user's own DN and password means the password is valid
				try {
					userCtx = new InitialDirContext(mEnv);
					return AuthenticateCode.AUTH_SUCCESS;
				} catch (AuthenticationException ex) {
					if(logger.isInfoEnabled())
					logger.info("The userDN : " + userDN + " is found ,but the authentication is failed");
					return AuthenticateCode.AUTH_FAILED;
				} catch (NamingException ex) {
					if(logger.isInfoEnabled())
						logger.info("The userDN : " + userDN + " is found ,but the authentication is failed");
					return AuthenticateCode.AUTH_FAILED;
				}
			} else {
				if(logger.isInfoEnabled())
					logger.info("The user searched is not found");

				return AuthenticateCode.AUTH_FAILED;
			}
		} catch (NamingException ex) {
			throw new RTException("The resultsMatchingUsername error", ex);
		}
	}

	private NamingEnumeration dosearchUser(String username) {
		LDAPEnv env = LDAPEnv.getDefaultLdapEnv();
		String filter =null;
		if ("Y".equals(Env.getValue("LDAP_SHORT_NAME", "Y"))){
			filter = new StringBuffer(env.getUidShortName()).append("=").append(
					escapeFilterValue(username)).toString();
		}
		else{
			filter = new StringBuffer(env.getUidSearchName()).append("=").append(
			escapeFilterValue(username)).toString();
		}


		SearchControls ctls = new SearchControls();
		ctls.setReturningAttributes(new String[] { env.getUidSearchName() });
		ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		NamingEnumeration resultsMatchingUsername = null;
		try {
			resultsMatchingUsername = adminCtx.search(env.getSearchBase(), filter, ctls);
			return resultsMatchingUsername;
		} catch (NamingException ex) {

			if(logger.isInfoEnabled())
				logger.info("The object searched : " + username + " is not found");

			throw new RTException("This admin connection can't perform search", ex);
		}
	}

	/**
	 * Escapes the characters that have a special meaning in an LDAP search filter value.
	 *
	 * @param value
	 * @return the escaped value, or null when value is null
	 */
	private static String escapeFilterValue(String value) {
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer();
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
			case '\u0000':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void fireEventAfterAuthenticateFailed(SecurityUser authUser) {

	}
	public void fireEventAfterAuthenticateSuccess(SecurityUser authUser) {

	}


	/**
	 * Looks up the enabled UserLoginInfoProvider plugin.
	 *
	 * @return the provider, or null if none is enabled
	 */
	protected UserLoginInfoInternalProvider getUserLoginInfoProvider() {
		return (UserLoginInfoInternalProvider) PluginManagerLocator
				.getObject().getPluginManager().getUniqueEnabledModuleByClass(
						UserLoginInfoProvider.class);
	}

	/**
	 * Loads the login information of the given user from the provider.
	 *
	 * @param userName
	 * @return the user, or null if the user does not exist
	 * @throws GenericException
	 */
	protected User getUserLoginInfo(String userName) throws GenericException {
		UserLoginInfoInternalProvider provider = getUserLoginInfoProvider();
		if (logger.isDebugEnabled())
			logger.debug("UserLoginInfo provider : " + provider);

		if (provider == null) {
			throw new RTException("Couldn't find UserLoginInfoProvider");

		}
		return provider.getUserLoginInfo(userName);
	}
}
