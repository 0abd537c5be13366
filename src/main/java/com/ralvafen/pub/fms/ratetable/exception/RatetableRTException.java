/*
 * Unchecked exception for rate table errors; its three constructors pass no message, a message, or
 * a message and cause to RuntimeException.
 */
package com.ralvafen.pub.fms.ratetable.exception;

public class RatetableRTException extends RuntimeException {

	private static final long serialVersionUID = -2592451886805662344L;

	public RatetableRTException() {
		super();
	}

	public RatetableRTException(String message) {
		super(message);
	}

	public RatetableRTException(String message, Throwable cause) {
		super(message, cause);
	}

}
