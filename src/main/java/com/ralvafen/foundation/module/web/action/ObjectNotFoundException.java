package com.ralvafen.foundation.module.web.action;

/**
 * The error code is always OBJECT_NOT_FOUND_EXCEPTION. The constructors only choose the
 * description and the cause.
 */
public class ObjectNotFoundException extends SysException {

	public ObjectNotFoundException() {
		// The no-argument form passes an empty description, not null.
		super(OBJECT_NOT_FOUND_EXCEPTION, "");
	}

	/**
	 * @param sDec msg
	 * @param t cause
	 */
	public ObjectNotFoundException(String sDec, Throwable t) {
		super(OBJECT_NOT_FOUND_EXCEPTION, sDec, t);
	}

	/**
	 * @param sDec msg
	 */
	public ObjectNotFoundException(String sDec) {
		super(OBJECT_NOT_FOUND_EXCEPTION, sDec);

	}

	/**
	 * @param t cause
	 */
	public ObjectNotFoundException(Throwable t) {
		super(OBJECT_NOT_FOUND_EXCEPTION, t);

	}

}
