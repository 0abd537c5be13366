package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.module.GenericException;

/**
 * This class is used to wrap the application exception. Application exception
 * is defined to
 * those except which are caused by business application.
 * 
 * @see com.ralvafen.foundation.module.GenericException
 * @see com.ralvafen.foundation.module.web.action.SysException
 */
@Deprecated
public class AppException extends GenericException {


  /**
   * An application error code for a repeated submit; stored as a long because it exceeds the int
   * range.
   */
  public final static long REREATED_SUBMIT = 10010020002L;

  /**
   * construct with error code,error desc ,cause
   * 
   * @param iErrorCode
   * @param sDec
   * @param t
   */
  public AppException(long iErrorCode, String sDec, Throwable t) {
    // The code, description and cause are all passed unchanged to GenericException, which holds
    // them.
    super(iErrorCode, sDec, t);
  }

  /**
   * construct with error code,cause
   * 
   * @param iErrorCode
   * @param t
   */
  public AppException(long iErrorCode, Throwable t) {
    super(iErrorCode, t);
  }

  /**
   * construct with error code,error desc
   * 
   * @param iErrorCode
   * @param sDec
   */
  public AppException(long iErrorCode, String sDec) {
    super(iErrorCode, sDec);
  }

  /**
   * construct with error code
   * 
   * @param iErrorCode
   */
  public AppException(long iErrorCode) {
    // Only the code is stored here, so any message text has to come from the superclass using that
    // code.
    super(iErrorCode);
  }

}
