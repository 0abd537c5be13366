/*
 * Unchecked exception for missing rate table data, passing its error code to the common base.
 */
package com.ralvafen.insurance.ratetable.service;

import com.ralvafen.insurance.common.exception.GeneralRuntimeException;

public class DataNotFoundException extends GeneralRuntimeException{

    public DataNotFoundException(String errorCode) {
        super(errorCode);
    }

}
