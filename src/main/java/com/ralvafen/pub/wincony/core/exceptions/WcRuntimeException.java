/*
 * Unchecked base exception built on commons-lang NestableRuntimeException, so a wrapped cause is
 * kept with the exception; its constructors mirror the parent's message and cause forms.
 */
package com.ralvafen.pub.wincony.core.exceptions;

import org.apache.commons.lang.exception.NestableRuntimeException;

/***
 * 可嵌套的RuntimeException的基类
 */
public class WcRuntimeException extends NestableRuntimeException
{

    public WcRuntimeException()
    {
        super();
    }

    public WcRuntimeException(String msg)
    {
        super(msg);
    }

    public WcRuntimeException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public WcRuntimeException(Throwable cause)
    {
        super(cause);
    }

}
