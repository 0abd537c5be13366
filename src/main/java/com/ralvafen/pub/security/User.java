package com.ralvafen.pub.security;

/**
 * A user of the pub security layer: name, id and password (AppUser keeps them in the
 * foundation's user).
 */
public abstract class User implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The class has no fields, so each subclass decides where the name, id and password are
     * stored.
     */
    public abstract String getUserName();

    public abstract void setUserName(String userName);

    public abstract long getUserId();

    public abstract void setUserId(long userId);

    public abstract String getPassword();

    public abstract void setPassword(String password);
}
