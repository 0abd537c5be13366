/*
 * Gives the client id of the component an implementation wraps.
 */
package com.ralvafen.foundation.web.taglib.base;

public interface WrappedComponent  {
    public String getWrappedClientId();
}
