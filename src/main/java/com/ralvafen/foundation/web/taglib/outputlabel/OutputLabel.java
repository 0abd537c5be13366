/*
 * Output label with an extra source property, which names the input whose label is to be shown.
 * getSource returns a non-blank set value, or else evaluates the "source" binding on each call, or
 * returns null when neither exists. saveState packs parent state and source into a two-slot array
 * that restoreState reads back in the same order.
 */
package com.ralvafen.foundation.web.taglib.outputlabel;

import javax.faces.component.html.HtmlOutputLabel;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Output label component
 * </p>
 */

public class OutputLabel extends HtmlOutputLabel {

  // Define config const
  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.outputlabel.OutputLabel";

  private String source;

  public String getSource() {
    if (StringUtils.isNotBlank(source)) {
      return this.source;
    }

    ValueBinding vb = this.getValueBinding("source");
    return vb != null ? (String) vb.getValue(getFacesContext()) : null;
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * @see javax.faces.component.StateHolder#saveState(javax.faces.context.FacesContext)
   */
  public Object saveState(FacesContext context) {
    Object[] values = new Object[2];
    values[0] = super.saveState(context);
    values[1] = source;

    return values;
  }

  /**
   * @see javax.faces.component.StateHolder#restoreState(javax.faces.context.FacesContext,
   *      java.lang.Object)
   */
  public void restoreState(FacesContext context, Object state) {
    Object[] values = (Object[]) state;
    super.restoreState(context, values[0]);
    this.source = (String) values[1];
  }

}
