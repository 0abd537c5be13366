/*
 * Declares an unchecked-or-checked exception type, per its parent WcException, whose four
 * constructors each forward their message and/or cause unchanged to the matching parent
 * constructor.
 */
package com.ralvafen.pub.wincony.ui.api.exception;

import com.ralvafen.pub.wincony.core.exceptions.WcException;

public class WcEntityExistException extends WcException {
  
    public WcEntityExistException() {
        super();
    }

    public WcEntityExistException(java.lang.String msg) {
        super(msg);
    }

    public WcEntityExistException(java.lang.String msg, java.lang.Throwable cause) {
        super(msg, cause);
    }

    public WcEntityExistException(java.lang.Throwable cause) {
        super(cause);
    }

}
