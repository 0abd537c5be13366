package com.ralvafen.foundation.module.security;

/**
 * Int result codes of an authentication attempt. Only success is zero, the general failure is
 * negative, and each specific reason is a distinct positive value.
 */
public abstract class AuthenticateCode {
    /**
     * Authenticate code 0 means authenticate success.
     */
    public static final int AUTH_SUCCESS = 0;

    /**
     * Authenticate code -1 means authenticate fail.
     */
    public static final int AUTH_FAILED = -1;

    /**
     * Authenticate code 1 means not found user by the userName or organId.
     */
    public static final int USER_NOT_FOUND = 1;

    /**
     * Authenticate code 2 means user disabled.
     */
    public static final int USER_DISABLED = 2;

    /**
     * Authenticate code 3 means account locked.
     */
    public static final int ACCOUNT_LOCKED = 3;

    /**
     * Authenticate code 4 means account expired.
     */
    public static final int ACCOUNT_EXPIRED = 4;

    /**
     * Authenticate code 5 means user password check failed.
     */
    public static final int USER_PASSWORD_CHECK_FAILED = 5;

    /**
     * Authenticate code 6 means need change password.
     */
    public static final int NEED_CHANGE_PASSWORD = 6;

    /**
     * Authenticate code 7 means user may have already been logined.
     */
    public static final int USER_LOGIN = 7;

    /**
     * The class is abstract and its constructor is protected, so it is only ever used as a holder
     * of constants or subclassed.
     */
    protected AuthenticateCode() {
    }
}
