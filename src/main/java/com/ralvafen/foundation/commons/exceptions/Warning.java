/*
 * Coded exception for warnings; WarningUtil throws it unless the current thread marks warnings as
 * continuable.
 */
package com.ralvafen.foundation.commons.exceptions;

import com.ralvafen.foundation.commons.annotation.API;

@API
public class Warning extends GenericException {

    public Warning(long pErrorCode) {
        super(pErrorCode);
    }

    public Warning(long pErrorCode, Throwable cause) {
        super(pErrorCode, cause);
    }
}
