package com.ralvafen.foundation.web.faces.ajax;

import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

/**
 * 
 * Passes the action on to the delegate listener, unless the current request
 * is an "Ajax" request.
 * 
 */
public class AjaxActionListener implements ActionListener
{
  /**
   * The delegate ActionListener.
   */
  private ActionListener delegate;

  /**
   * Constructor with its delegate.
   * @param delegate ActionListener
   */
  public AjaxActionListener(ActionListener delegate)
  {
    this.delegate = delegate;
  }

  /**
   * @param actionEvent ActionEvent
   * @throws AbortProcessingException Exception
   */
  public void processAction(ActionEvent actionEvent)
      throws AbortProcessingException
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();

    // On an Ajax request the event stops here and the delegate is never called. Only regular
    // requests reach the delegate.
    if (!AjaxUtils.isAjaxRequest(facesContext))
    {
      this.delegate.processAction(actionEvent);
      return;
    }
  }
}
