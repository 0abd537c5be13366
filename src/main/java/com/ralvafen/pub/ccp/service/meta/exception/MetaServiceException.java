package com.ralvafen.pub.ccp.service.meta.exception;

/**
 * The exception thrown by the metadata service when a request can not be served (null keys,
 * unknown categories, classes that can not be loaded, failed initialisation).
 */
public class MetaServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MetaServiceException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message becomes the cause's toString(), or null when the cause is
	 * null.
	 */
	public MetaServiceException(Throwable cause) {
		super(cause);
	}

	public MetaServiceException(String message, Throwable cause) {
		super(message, cause);
	}

}
