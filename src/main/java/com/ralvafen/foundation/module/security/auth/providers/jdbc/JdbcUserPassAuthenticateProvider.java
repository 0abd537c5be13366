/*
 * Authenticates a user name and password against a user record fetched from the enabled
 * UserLoginInfoProvider plugin, and notifies plugin listeners after success or failure.
 * doAuthenticate converts the name's case, loads the record and copies it into a SecurityUser,
 * then doAuthenticateUser runs the account checks in a fixed order and compares the entered
 * password with the stored one. The two fire methods are separate calls that the caller makes once
 * the outcome is known.
 */
package com.ralvafen.foundation.module.security.auth.providers.jdbc;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.extension.security.User;
import com.ralvafen.foundation.extension.security.provider.UserLoginInfoProvider;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.AuthenticateCode;
import com.ralvafen.foundation.module.security.SecurityUser;
import com.ralvafen.foundation.module.security.auth.event.UserLoginEventListener;
import com.ralvafen.foundation.module.security.auth.providers.AuthenticateProvider;
import com.ralvafen.foundation.module.security.provider.UserLoginInfoInternalProvider;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.plugin.AuthEventPluginGateWay;
import com.ralvafen.foundation.plugin.PluginManagerLocator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Iterator;

public class JdbcUserPassAuthenticateProvider implements
		AuthenticateProvider {
	private static Log logger = Log
			.getLogger(JdbcUserPassAuthenticateProvider.class);

	/**
	 * Returns the code of the first failed check: 1 no user, 2 disabled, 3 locked, 4 expired, 5
	 * password mismatch, 6 password change required or expired, and 0 when all pass; account flags
	 * are tested before the password, so a locked user with a wrong password gets 3, not 5.
	 */
	protected int doAuthenticateUser(SecurityUser user, String password)
			throws GenericException {
		boolean isAuthentication = false;
		// user not found
		if (user == null) {
			return 1;
		}

		// user disabled
		if (!user.isEnabled()) {
			return 2;
		}
		// user locked
		if (!user.isAccountNonLocked()) {
			return 3;
		}

		// user expired
		if (!user.isAccountNonExpired()) {
			return 4;
		}
		isAuthentication = passwordMatches(password, user.getPassword());

		// bad credentials
		if (!isAuthentication) {
			return 5;
		}
		//users must change password or password is expired
		if (user.isNeedChangePassword()
				|| SysMgmtDSLocator.getUserDS().isPwdExpired(
						user.getUserName())) {
			return 6;
		}

		return 0;
	}

	/**
	 * Compares the UTF-8 bytes of both strings with MessageDigest.isEqual, which requires equal
	 * length and content; a record without a stored password never matches.
	 */
	private static boolean passwordMatches(String given, String stored) {
		byte[] givenBytes = given.getBytes(StandardCharsets.UTF_8);
		if (stored == null) {
			return false;
		}
		return MessageDigest.isEqual(givenBytes,
				stored.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public int doAuthenticate(SecurityUser authUser) throws GenericException {
		// get entity user object
		if (authUser == null) {
			return AuthenticateCode.AUTH_FAILED;
		}
		// The entered password is read here, before the lookup, because the user built below is
		// filled from the stored record and its getPassword gives the stored value.
		String userName = authUser.getUserName();
		String password = authUser.getPassword();
		userName = StringUtils.convertCharacterStyle(userName,
				Env.USER_NAME_MATCH_CASE);
		if (logger.isDebugEnabled()) {
			logger.debug("UserName : " + userName);
		}
		User srcUser = getUserLoginInfo(userName);
		if (srcUser == null) {
			return AuthenticateCode.USER_NOT_FOUND;
		}

		SecurityUser user = new SecurityUser();
		// copy to SecurityUser object
		try {
			BeanUtils.copyProperties(user, srcUser);
		} catch (Exception e) {
			throw new GenericException(
					"copy user from extension to security errors");
		}

		// check if the user is valid
		return doAuthenticateUser(user, password);

	}

	/**
	 * Finds the single enabled plugin module registered under UserLoginInfoProvider and casts it
	 * to the internal provider type; a module of another type fails the cast with
	 * ClassCastException.
	 */
	protected UserLoginInfoInternalProvider getUserLoginInfoProvider() {
		return (UserLoginInfoInternalProvider) PluginManagerLocator
				.getObject().getPluginManager()
				.getUniqueEnabledModuleByClass(UserLoginInfoProvider.class);
	}

	protected User getUserLoginInfo(String userName) throws GenericException {
		UserLoginInfoInternalProvider provider = this
				.getUserLoginInfoProvider();
		if (logger.isDebugEnabled()) {
			logger.debug("UserLoginInfo provider : " + provider);
		}
		if (provider == null) {
			throw new RTException("Couldn't find UserLoginInfoProvider");
		}
		return provider.getUserLoginInfo(userName);
	}

	protected Collection getAuthSuccessListeners() {
		return AuthEventPluginGateWay.getAuthSuccessListeners();
	}

	protected Collection getAuthFailedListeners() {
		return AuthEventPluginGateWay.getAuthFailedListeners();
	}

	@Override
	public void fireEventAfterAuthenticateSuccess(SecurityUser authUser) {
		if (logger.isInfoEnabled()) {
			logger.info("Fire event after authenticate success");
		}
		Collection authSucessListeners = getAuthSuccessListeners();
		Iterator it = authSucessListeners.iterator();
		while (it.hasNext()) {
			UserLoginEventListener listener = (UserLoginEventListener) it.next();
			// A GenericException from one listener is logged and the loop goes on, so later
			// listeners still run; any other exception stops the loop.
			try {
				listener.fireEvent(authUser);
			} catch (GenericException e) {
				logger.error("Do user loginEvent failed", e);
			}
		}

	}

	@Override
	public void fireEventAfterAuthenticateFailed(SecurityUser authUser) {
		if (logger.isInfoEnabled()) {
			logger.info("Fire event after authenticate failed");
		}
		Collection authFailedListeners = getAuthFailedListeners();
		Iterator it = authFailedListeners.iterator();
		while (it.hasNext()) {
			UserLoginEventListener listener = (UserLoginEventListener) it.next();
			try {
				listener.fireEvent(authUser);
			} catch (GenericException e) {
				logger.error("Do user loginEvent failed", e);
			}
		}

	}

}
