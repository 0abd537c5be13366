package com.ralvafen.pub.ems;

/**
 * The exception thrown by the EMS implementation (runtime, generator, services); it is an
 * EMSException of the service contracts, so callers of IEMSService catch it as such.
 */
public class EMSException extends com.ralvafen.pub.ccp.service.ems.EMSException {

	/**
	 * The serialVersionUID is fixed, so serialized instances stay compatible across recompiles.
	 * Change it only when the serialized form changes incompatibly.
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

	public EMSException(Throwable cause) {
		super(cause);
	}

}
