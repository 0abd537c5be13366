/*
 * Subclass of the foundation RTException; each constructor hands its message and cause straight to
 * the parent.
 */
package com.ralvafen.pub.framework;

public class RTException extends com.ralvafen.foundation.core.RTException {

	public RTException() {
		super();
	}

	public RTException(String message, Throwable t) {
		super(message, t);
	}

	public RTException(String message) {
		super(message);
	}

	public RTException(Throwable t) {
		super(t);
	}

}
