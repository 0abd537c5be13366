/*
 * Form component that adds a clientValidation flag and saves it with the UIForm state. If
 * validation throws during processValidators, the request moves to render response before the
 * exception is rethrown.
 */
package com.ralvafen.foundation.web.taglib.form;

import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class HtmlFormComponent extends UIForm {

  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.form.formComponent";

  private Boolean clientValidation;


  private static final boolean DEFAULT_CLIENT_VALIDATION = true;


  /**
   * The flag comes from the local value first, then the "clientValidation" value binding, then the
   * default of true.
   */
  public boolean isClientValidation() {
    if (clientValidation != null) {
      return clientValidation.booleanValue();
    }

    ValueBinding vb = getValueBinding("clientValidation");
    Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;

    return v != null ? v.booleanValue() : DEFAULT_CLIENT_VALIDATION;
  }

  public void setClientValidation(boolean clientValidation) {
    this.clientValidation = Boolean.valueOf(clientValidation);
  }

  /**
   * The layout matches saveState: index 0 holds the UIForm state and index 1 the flag, which may
   * be null so the binding is consulted again.
   */
  public void restoreState(FacesContext context, Object stateObj) {
    Object[] state = (Object[]) stateObj;

    super.restoreState(context, state[0]);

    clientValidation = (Boolean) state[1];
  }

  public Object saveState(FacesContext context) {
    Object[] state = new Object[2];

    state[0] = super.saveState(context);

    state[1] = clientValidation;

    return state;
  }

  public void processValidators(FacesContext context) {
    super.processValidators(context);
    try {

      validate(context);

    } catch (RuntimeException e) {

      // renderResponse skips the remaining lifecycle phases, so the page is rendered again rather
      // than processing updates.
      context.renderResponse();
      throw e;
    }
  }


  private void validate(FacesContext context) {

    if (!isSubmitted()) {
      return;
    }
  }

}
