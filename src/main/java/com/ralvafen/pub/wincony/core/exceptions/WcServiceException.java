/*
 * Checked exception for service-layer failures; because it extends WcException, callers must catch
 * or declare it, and its constructors only forward the message and cause.
 */
package com.ralvafen.pub.wincony.core.exceptions;

/***
 * BLL层抛出的异常的基类
 * 
 */
public class WcServiceException extends WcException
{

    public WcServiceException()
    {
        super();
    }

    public WcServiceException(String msg)
    {
        super(msg);
    }

    public WcServiceException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public WcServiceException(Throwable cause)
    {
        super(cause);
    }

}
