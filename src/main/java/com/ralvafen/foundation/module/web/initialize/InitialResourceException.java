/*
 * Checked exception thrown by init and destory steps, with an optional cause.
 */
package com.ralvafen.foundation.module.web.initialize;

public class InitialResourceException extends Exception {
	public InitialResourceException(String msg) {
		super(msg);
	}

	public InitialResourceException(String msg, Throwable tx) {
		super(msg, tx);
	}
}
