/*
 * Declares an exception type extending WcException with the four usual constructors, each handing
 * its message and/or cause to the matching parent constructor without further work.
 */
package com.ralvafen.pub.wincony.ui.api.exception;

import com.ralvafen.pub.wincony.core.exceptions.WcException;

public class WcEntityNotSupportCloneException extends WcException {

    public WcEntityNotSupportCloneException() {
        super();
    }

    public WcEntityNotSupportCloneException(java.lang.String msg) {
        super(msg);
    }

    public WcEntityNotSupportCloneException(java.lang.String msg, java.lang.Throwable cause) {
        super(msg, cause);
    }

    public WcEntityNotSupportCloneException(java.lang.Throwable cause) {
        super(cause);
    }

}
