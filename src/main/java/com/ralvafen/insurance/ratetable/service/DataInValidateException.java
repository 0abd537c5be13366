/*
 * Unchecked exception for invalid rate table data, passing its error code to the common base.
 */
package com.ralvafen.insurance.ratetable.service;

import com.ralvafen.insurance.common.exception.GeneralRuntimeException;

public class DataInValidateException extends GeneralRuntimeException{

    public DataInValidateException(String errorCode) {
        super(errorCode);
    }
}
