package com.ralvafen.foundation.module.security;

/**
 * Implementations expose their permission identity only through the string that getName returns.
 */
public interface AppPermission {
    /**
     * The object interface of a 'privilege signature natural component'.
     * By using this interface, we can get string 'name' from the object.
     * @return string representation of current AppPermission object.
     */
    public String getName();
}
