/*
 * Exception for application errors identified by a numeric code; ExceptionUtil creates it for
 * error codes it classifies as application-level.
 */
package com.ralvafen.foundation.commons.exceptions;

import com.ralvafen.foundation.commons.annotation.API;

@API
public class AppException extends GenericException {

    public AppException(long pErrorCode) {
        super(pErrorCode);
    }

    public AppException(long pErrorCode, Throwable cause) {
        super(pErrorCode, cause);
    }
}
