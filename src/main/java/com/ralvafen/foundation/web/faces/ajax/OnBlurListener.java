/*
 * Declares the callback that receives an OnBlurEvent and may throw AbortProcessingException.
 */
package com.ralvafen.foundation.web.faces.ajax;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for OnBlurEvent.
 */
public interface OnBlurListener extends FacesListener
{
  public void processAction(OnBlurEvent onBlurEvent) throws AbortProcessingException;
}
