package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.module.GenericException;

/**
 * Passes each constructor straight to GenericException. It adds only the shared code constants.
 */
@Deprecated
public class SysException extends GenericException {
	
    /**
     * ObjectNotFoundException uses this code for every instance, so changing it changes what all
     * of them report.
     */
    public static final long OBJECT_NOT_FOUND_EXCEPTION = 10010010003L;
    public static final long E_SYS_SACTION = 1000011L;

    /**
     * @param iErrorCode	long to represent the type of error
     * @param sDec			extra info
     * @param t				nested exception
     */
    public SysException(long iErrorCode, String sDec, Throwable t) {
        super(iErrorCode, sDec, t);
    }

    /**
     * @param iErrorCode	long to represent the type of error
     * @param t				nested exception
     */
    public SysException(long iErrorCode, Throwable t) {
        super(iErrorCode, t);
    }

    /**
     * @param iErrorCode	long to represent the type of error
     * @param sDec			extra info
     */
    public SysException(long iErrorCode, String sDec) {
        super(iErrorCode, sDec);
    }

    /**
     * @param iErrorCode	long to represent the type of error
     */
    public SysException(long iErrorCode) {
        super(iErrorCode);
    }

}
