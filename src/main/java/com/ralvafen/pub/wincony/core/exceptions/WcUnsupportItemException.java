/*
 * Unchecked exception for methods that are not supported or not yet implemented; its constructors
 * only forward the message and cause to WcRuntimeException.
 */
package com.ralvafen.pub.wincony.core.exceptions;

/**
 * 不支持,未实现,尚在开发的方法
 */

public class WcUnsupportItemException extends WcRuntimeException
{

	public WcUnsupportItemException() {
		super();
	}

	public WcUnsupportItemException(String msg) {
		super(msg);
	}

	public WcUnsupportItemException(Throwable cause) {
		super(cause);
	}

	public WcUnsupportItemException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
