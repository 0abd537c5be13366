/*
 * Unchecked exception carrying a message and, optionally, the cause it wraps, so throwing methods
 * need not declare it.
 */
package com.ralvafen.wincony.exception;

public class WinConyException extends RuntimeException {

	public WinConyException(String msg) {
		super(msg);
	}

	public WinConyException(String msg, Throwable e) {
		super(msg, e);
	}

}
