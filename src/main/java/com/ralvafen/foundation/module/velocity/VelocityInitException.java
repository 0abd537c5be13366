/*
 * Unchecked Velocity exception for engine start-up failures, carrying a fixed message with the
 * cause.
 */
package com.ralvafen.foundation.module.velocity;

public class VelocityInitException extends VelocityException {

	private static final long serialVersionUID = 4406396546725633030L;

	public VelocityInitException (Exception e) {
		super("Velocity engine init failed!", e);
	}
}
