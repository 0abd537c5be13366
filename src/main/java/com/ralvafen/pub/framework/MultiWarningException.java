/*
 * Exception that collects any number of warnings as GenericException objects, along with a flag
 * saying whether processing may continue. Callers add warnings through the addWarning overloads,
 * test isEmpty to see whether any were added, and read the live list through getErrors.
 */
package com.ralvafen.pub.framework;

import java.util.ArrayList;

public class MultiWarningException extends GenericException {

    /**
     * Every constructor sets this, so the methods below never see it null.
     */
    private ArrayList errors = null;

    public MultiWarningException() {
        // Without an explicit code the exception uses this fixed default error code.
        super(10010020001L);
        this.errors = new ArrayList();
    }

    public MultiWarningException(long iErrorCode) {
        super(iErrorCode);
        this.errors = new ArrayList();
    }

    public MultiWarningException(long iErrorCode, String sDec) {
        super(iErrorCode, sDec);
        this.errors = new ArrayList();
    }

    public void addWarning(long iErrorCode) {
        this.errors.add(new GenericException(iErrorCode));
    }

    public void addWarning(long iErrorCode, String sDec) {
        this.errors.add(new GenericException(iErrorCode, sDec));
    }
    
    public void addWarning(long iErrorCode, Throwable t) {
        this.errors.add(new GenericException(iErrorCode, t));
    }

    public void addWarning(long iErrorCode, String sDec, Throwable t) {
        this.errors.add(new GenericException(iErrorCode, sDec, t));
    }
    
    public void addWarning(GenericException e) {
    	this.errors.add(e);
    }

    public boolean isEmpty() {
        return errors.isEmpty();
    }
    
    /**
     * This stays true until setContinuable changes it.
     */
    private boolean continuable = true;

	/**
	 * @return the continuable
	 */
	public boolean isContinuable() {
		return continuable;
	}
	
	/**
	 * @param continuable the continuable to set
	 */
	public void setContinuable(boolean continuable) {
		this.continuable = continuable;
	}
	
	public java.util.ArrayList getErrors() {
		// Returns the internal list itself, so anything added through it is also seen by isEmpty.
		return this.errors;
	}
	
}
