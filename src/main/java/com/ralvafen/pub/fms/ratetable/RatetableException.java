package com.ralvafen.pub.fms.ratetable;

/**
 * General exception of the ratetable engine
 *
 *
 */
public class RatetableException extends Exception {
	/**
	 * This is the common checked exception; RatetablePossibleValuesException extends it.
	 */
	private static final long serialVersionUID = 6620152243161111062L;

	public RatetableException() {
		super();
	}

	/**
	 * @param message the exception message.
	 */
	public RatetableException(String message) {
		super(message);
	}

	/**
	 * @param message the exception message.
	 * @param cause the root cause.
	 */
	public RatetableException(String message, Throwable cause) {
		super(message, cause);
	}
}
