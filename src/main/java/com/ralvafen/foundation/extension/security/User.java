/*
 * Carries a user name, a password and four account flags, set together through the full
 * constructor or one by one through setters. Nothing is checked or derived.
 */
package com.ralvafen.foundation.extension.security;

/**
 * The login facts of a user, as a UserLoginInfoProvider gives them to authentication.
 */
public class User implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String password;
    private boolean enabled;
    private boolean accountNonLocked;
    private boolean accountNonExpired;
    private boolean needChangePassword;

    /**
     * Leaves all four flags false, so such a user reads as disabled, locked and expired until the
     * setters say otherwise.
     */
    public User() {
    }

    /**
     * The four trailing arguments are all plain booleans, so swapped arguments still compile; keep
     * their order as listed.
     */
    public User(String userName, String password, boolean enabled, boolean accountNonLocked,
            boolean accountNonExpired, boolean needChangePassword) {
        this.userName = userName;
        // Stored as passed, with no change made here.
        this.password = password;
        this.enabled = enabled;
        this.accountNonLocked = accountNonLocked;
        this.accountNonExpired = accountNonExpired;
        this.needChangePassword = needChangePassword;
    }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isAccountNonLocked() { return accountNonLocked; }
    public void setAccountNonLocked(boolean accountNonLocked) { this.accountNonLocked = accountNonLocked; }
    public boolean isAccountNonExpired() { return accountNonExpired; }
    public void setAccountNonExpired(boolean accountNonExpired) { this.accountNonExpired = accountNonExpired; }
    public boolean isNeedChangePassword() { return needChangePassword; }
    public void setNeedChangePassword(boolean needChangePassword) { this.needChangePassword = needChangePassword; }
}
