package com.ralvafen.pub.ccp.service.ems;

/**
 * The exception type thrown by the EMS service contracts (IEMSService, Criteria, DynamicEntity).
 * Unchecked: many EMS methods throw it without declaring it.
 */
public class EMSException extends RuntimeException {

	/**
	 * The fixed serialVersionUID keeps the serialized form stable when the class gains members.
	 */
	private static final long serialVersionUID = 1L;

	public EMSException() {
		super();
	}

	public EMSException(String message, Throwable cause) {
		super(message, cause);
	}

	public EMSException(String message) {
		super(message);
	}

	/**
	 * Throwable(Throwable) sets the message to cause.toString(), or null when the cause is null.
	 */
	public EMSException(Throwable cause) {
		super(cause);
	}

}
