/*
 * GenericException subtype for system-level errors, with shared error-code constants and
 * constructors that pass the code, description and cause to the parent.
 */
package com.ralvafen.pub.framework;

public class SysException extends GenericException {

    /** ObjectNotFoundException Error Code 10010010003 */
    public static final long OBJECT_NOT_FOUND_EXCEPTION = 10010010003L;

    /**
     * Seven digits long, unlike the eleven-digit code above.
     */
    public static final long E_SYS_SACTION = 1000011L;

    public SysException(long iErrorCode, String sDec, Throwable t) {
        super(iErrorCode, sDec, t);
    }

    public SysException(long iErrorCode, Throwable t) {
        super(iErrorCode, t);
    }

    public SysException(long iErrorCode, String sDec) {
        super(iErrorCode, sDec);
    }

    public SysException(long iErrorCode) {
        super(iErrorCode);
    }
}
