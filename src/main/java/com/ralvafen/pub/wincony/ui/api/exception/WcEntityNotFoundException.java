/*
 * Declares an exception type extending WcException; each of its four constructors passes the given
 * message and/or cause straight to the matching parent constructor, adding no state.
 */
package com.ralvafen.pub.wincony.ui.api.exception;

import com.ralvafen.pub.wincony.core.exceptions.WcException;

public class WcEntityNotFoundException extends WcException {
  
    public WcEntityNotFoundException() {
        super();
    }

    public WcEntityNotFoundException(java.lang.String msg) {
        super(msg);
    }

    public WcEntityNotFoundException(java.lang.String msg, java.lang.Throwable cause) {
        super(msg, cause);
    }

    public WcEntityNotFoundException(java.lang.Throwable cause) {
        super(cause);
    }
    
}
