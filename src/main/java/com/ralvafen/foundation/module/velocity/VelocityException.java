/*
 * Unchecked exception for Velocity failures; the wrapping constructors keep the cause, and the
 * single-argument one supplies a generic message.
 */
package com.ralvafen.foundation.module.velocity;

/**
 * 
 * <p>
 * Velocity Exception
 * </p>
 *
 */
public class VelocityException extends RuntimeException {

	private static final long serialVersionUID = 5891680190049506351L;

	public VelocityException () {
		super();
	}

	public VelocityException (Exception e) {
		super("Velocity Exception Happen!", e);
	}

	public VelocityException (String message, Exception e) {
		super(message, e);
	}
}
