package com.ralvafen.foundation.web.taglib.outputlabel;

import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.layout.panelgrid.PanelGrid;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.HtmlLabelRenderer;

/**
 * Renders a label for another input located by its source id, using OutputLabelHelper.
 */
public class OutputLabelRenderer extends HtmlLabelRenderer {
  // Define config const
  public static final String RENDERER_TYPE =
      "com.ralvafen.foundation.web.taglib.outputlabel.OutputLabelRenderer";

  /* render the component */
  public void encodeBegin(FacesContext facesContext, UIComponent uiComponent)
      throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    encodeBefore(facesContext, writer, uiComponent);

    OutputLabel outputLabel = (OutputLabel) uiComponent;

    String source = outputLabel.getSource();
    boolean labelOpened = false;

    if (StringUtils.isNotBlank(source)) {

      EBaoUIInputBase uiInput = null;

      // Get component
      FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) facesContext.getViewRoot();
      // The input is first looked up in the view root's input registry. If that fails, it is
      // searched for inside the enclosing panel grid.
      uiInput = viewRoot.getInput(source);
      // Get component from panel grid
      if (uiInput == null) {
        FacesHelper facesHelper = FacesHelper.getCurrentInstance();
        PanelGrid panelGrid = facesHelper.findPanelGrid(uiComponent);
        uiInput = (EBaoUIInputBase) facesHelper.findComponent(panelGrid, source);
      }

      // The full label open tag is written only when an input is found and rendered. On any other
      // path a plain label is opened below, so the end tag written by encodeEnd always matches.
      if (uiInput != null && uiInput.isRendered()) {
        OutputLabelHelper.outputLabel(facesContext, writer, uiInput);
        labelOpened = true;
      }
    }
    if (!labelOpened) {
      writer.startElement("label", uiComponent);
    }


  }

  /* render the component */
  public void encodeEnd(FacesContext facesContext, UIComponent uiComponent) throws IOException {
    ResponseWriter writer = facesContext.getResponseWriter();
    // This closes the label opened in encodeBegin.
    writer.endElement("label");
  }

}
