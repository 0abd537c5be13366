/*
 * Checked exception type with no state of its own; each of its four constructors only forwards its
 * arguments to Exception.
 */
package com.ralvafen.pub.fms.ratetable;

public class RatetableNotFoundException extends Exception {
	private static final long serialVersionUID = -7501472974017721072L;

	public RatetableNotFoundException() {
		super();
	}

	public RatetableNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public RatetableNotFoundException(String message) {
		super(message);
	}

	/**
	 * Exception takes the message from cause.toString(), or null when cause is null.
	 */
	public RatetableNotFoundException(Throwable cause) {
		super(cause);
	}

}
