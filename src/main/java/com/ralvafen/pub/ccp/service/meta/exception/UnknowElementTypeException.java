package com.ralvafen.pub.ccp.service.meta.exception;

/**
 * The exception will be thrown when checking unknown element type of a identifier.
 */
public class UnknowElementTypeException extends RuntimeException {

	/**
	 * Unchecked, and it carries no message.
	 */
	private static final long serialVersionUID = -3503741680011395659L;

}
