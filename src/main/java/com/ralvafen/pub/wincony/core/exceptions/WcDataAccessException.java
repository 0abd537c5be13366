/*
 * Unchecked exception for data-access failures; as a WcRuntimeException subclass it needs no
 * throws clause, and its constructors only forward the message and cause.
 */
package com.ralvafen.pub.wincony.core.exceptions;

/***
 * 数据访问出现错误的异常的基类
 */
public class WcDataAccessException extends WcRuntimeException
{

    public WcDataAccessException()
    {
        super();
    }

    public WcDataAccessException(String msg)
    {
        super(msg);
    }

    public WcDataAccessException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public WcDataAccessException(Throwable cause)
    {
        super(cause);
    }

}
