package com.ralvafen.pub.ccp.service.meta.exception;

/**
 * The exception will be throwed when some optional interfaces are not implemented.
 * 
 *
 */
public class UnsupportImplementException extends UnsupportedOperationException{

	private static final long serialVersionUID = -2975229840442985627L;

	/**
	 * Every message starts with the fixed "not supported" text; the constructor with a message
	 * appends the caller's detail on a new line.
	 */
	public UnsupportImplementException() {
		super("This implement of Meta API do not support this interface!");
	}
	
	/**
	 * @param message
	 */
	public UnsupportImplementException(String message) {
		super("This implement of Meta API do not support this interface!\n"+message);
	}
}
