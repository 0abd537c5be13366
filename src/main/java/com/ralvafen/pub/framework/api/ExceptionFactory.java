/*
 * Contract for turning any caught Exception into a GenericException, with BEAN_NAME naming the
 * implementing bean.
 */
package com.ralvafen.pub.framework.api;

import com.ralvafen.pub.framework.GenericException;

public interface ExceptionFactory {
    
    public static final String BEAN_NAME = "exceptionFactory";
    
    GenericException parse(Exception ex);

}
