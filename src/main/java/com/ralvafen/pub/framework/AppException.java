/*
 * Application-level GenericException that carries a numeric error code with optional added text
 * and cause; each constructor passes its arguments unchanged to the superclass.
 */
package com.ralvafen.pub.framework;

public class AppException extends GenericException {

    public static final long REREATED_SUBMIT = 10010020002L;

    public AppException(long iErrorCode, String sDec, Throwable t) {
        super(iErrorCode, sDec, t);
    }

    public AppException(long iErrorCode, Throwable t) {
        super(iErrorCode, t);
    }

    public AppException(long iErrorCode, String sDec) {
        super(iErrorCode, sDec);
    }

    public AppException(long iErrorCode) {
        super(iErrorCode);
    }

}
