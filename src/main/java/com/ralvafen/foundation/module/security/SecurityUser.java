/*
 * Carries the login name and password of the user being authenticated, together with four flags:
 * enabled, not locked, not expired and must change password. All four flags are false until set,
 * so a fresh object reads as disabled, locked and expired, with no password change asked.
 */
package com.ralvafen.foundation.module.security;

import java.io.Serializable;

/**
 * The user being authenticated: the name and password given at login, then the stored user's
 * flags copied in from the login information provider's user.
 */
public class SecurityUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	/**
	 * Stored exactly as set; this class neither hashes nor compares it.
	 */
	private String password;

	private boolean enabled;

	private boolean accountNonLocked;

	private boolean accountNonExpired;

	/**
	 * False by default, so no password change is asked for unless the setter is called with true.
	 */
	private boolean needChangePassword;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isAccountNonLocked() {
		return accountNonLocked;
	}

	public void setAccountNonLocked(boolean accountNonLocked) {
		this.accountNonLocked = accountNonLocked;
	}

	public boolean isAccountNonExpired() {
		return accountNonExpired;
	}

	public void setAccountNonExpired(boolean accountNonExpired) {
		this.accountNonExpired = accountNonExpired;
	}

	public boolean isNeedChangePassword() {
		return needChangePassword;
	}

	public void setNeedChangePassword(boolean needChangePassword) {
		this.needChangePassword = needChangePassword;
	}
}
