package com.ralvafen.pub.ccp.service.meta.exception;

/**
 * The exception will be thrown when decoding a identifier to meta element part that the identifier don't complying rule 
 * defined identifier rule.
 *
 */
public class MalformatIdentifierException extends RuntimeException {

	/**
	 * Unchecked, so callers that decode identifiers need not declare it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 */
	public MalformatIdentifierException(String message) {
		super(message);
	}

}
