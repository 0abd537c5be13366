/*
 * Exception for entity metadata errors, declared by EntityMeta's setSuperEntity and addNew
 * methods; each of its four constructors passes message and cause unchanged to EMSException.
 */
package com.ralvafen.pub.ccp.service.ems.meta;

import com.ralvafen.pub.ccp.service.ems.EMSException;

public class EMSMetaException extends EMSException {

	private static final long serialVersionUID = 2321339310901332475L;

	public EMSMetaException() {
		super();
	}

	public EMSMetaException(String message, Throwable cause) {
		super(message, cause);
	}

	public EMSMetaException(String message) {
		super(message);
	}

	public EMSMetaException(Throwable cause) {
		super(cause);
	}

}
