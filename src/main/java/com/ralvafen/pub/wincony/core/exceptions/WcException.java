/*
 * Checked base exception built on commons-lang NestableException, which keeps a wrapped cause; its
 * constructors only forward the message and cause.
 */
package com.ralvafen.pub.wincony.core.exceptions;

import org.apache.commons.lang.exception.NestableException;

/***
 * 可嵌套的checked异常的基类
 */
public class WcException extends NestableException
{

    public WcException()
    {
        super();
    }

    public WcException(String msg)
    {
        super(msg);
    }

    public WcException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public WcException(Throwable cause)
    {
        super(cause);
    }

}
