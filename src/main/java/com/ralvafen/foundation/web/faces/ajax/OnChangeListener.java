/*
 * Declares the callback that receives an OnChangeEvent and may throw AbortProcessingException.
 */
package com.ralvafen.foundation.web.faces.ajax;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for OnChangeEvent.
 */
public interface OnChangeListener extends FacesListener {
	public void processAction(OnChangeEvent onChangeEvent)
			throws AbortProcessingException;
}
