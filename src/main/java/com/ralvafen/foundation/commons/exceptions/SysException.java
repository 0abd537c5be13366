/*
 * System-level error with a numeric code; ExceptionUtil uses it for unknown errors and for
 * system-classified database errors.
 */
package com.ralvafen.foundation.commons.exceptions;

import com.ralvafen.foundation.commons.annotation.API;

@API
public class SysException extends GenericException {

    public SysException(long pErrorCode) {
        super(pErrorCode);
    }

    public SysException(long pErrorCode, Throwable cause) {
        super(pErrorCode, cause);
    }
}
