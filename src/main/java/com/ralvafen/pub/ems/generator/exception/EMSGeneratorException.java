/*
 * Generator failure type; methods throw it without declaring it, so it is unchecked, and its four
 * constructors pass straight through to EMSException.
 */
package com.ralvafen.pub.ems.generator.exception;

import com.ralvafen.pub.ems.EMSException;

/**
 * @description EMS Generator exception
 */
public class EMSGeneratorException extends EMSException {

	private static final long serialVersionUID = -279774501179008729L;

	public EMSGeneratorException() {
		super();
	}

	public EMSGeneratorException(String message, Throwable cause) {
		super(message, cause);
	}

	public EMSGeneratorException(Throwable cause) {
		super(cause);
	}

	public EMSGeneratorException(String message) {
		super(message);
	}

}
