/*
 * Writes the opening label markup for an input component and leaves the label element open for the
 * caller to close. Inside it come a text span with the label and optional separator, an optional
 * "(%)" span, a required star and an optional help icon span. Ids derive from the input's client
 * id: for example, "form:age" gives "form:age:label:container", "form:age:label:text",
 * "form:age:required" and "form:age:helpText".
 */
package com.ralvafen.foundation.web.taglib.outputlabel;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.booleancheckbox.HtmlBooleanCheckboxComponent;
import com.ralvafen.foundation.web.taglib.percent.HtmlPercentComponent;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;

public class OutputLabelHelper {

  private static final String LABEL_SEPARATOR_TEXT = ":";

  private static final String LABEL_PERCENT_SYMBOL = "(%)";

  /**
   * <p>
   * Add container, text, star, help icon to label element.
   * </p>
   * 
   * @param facesContext
   * @param writer
   * @param inputComponent
   * @throws IOException
   */
  public static void outputLabel(FacesContext facesContext, ResponseWriter writer,
      EBaoUIInputBase inputComponent) throws IOException {

    writer.startElement("label", inputComponent);

    String clientId = inputComponent.getClientId(facesContext);

    // label
    String labelId = clientId + ":label";

    // label:container
    String labelContainerId = labelId + ":container";
    // This id goes on the label element itself, because it is written before the span is started.
    writer.writeAttribute("id", labelContainerId, null);
    writer.startElement("span", inputComponent);
    // label:text
    // set info label style
    String labelTextId = labelId + ":text";
    writer.writeAttribute("id", labelTextId, null);
    // Only a boolean checkbox passes its own style to the label text span.
    if (inputComponent instanceof HtmlBooleanCheckboxComponent) {
      HtmlBooleanCheckboxComponent checkbox = (HtmlBooleanCheckboxComponent) inputComponent;
      if (StringUtils.isNotEmpty(checkbox.getStyle()))
        writer.writeAttribute("style", checkbox.getStyle(), null);
    }

    String label = inputComponent.getLabel();
    if (StringUtils.isNotBlank(label)) {
      writer.writeText(label, "value");
    }

    // Check whether label has Label Separator.
    boolean labelSepartor = SystemParameterManager.getInstance().isLabelSeparator();
    // Whether the ":" separator follows the label is one global setting from
    // SystemParameterManager, not a per-component one.
    if (labelSepartor) {
      writer.writeText(LABEL_SEPARATOR_TEXT, "value");
    }

    writer.endElement("span");

    // Check the percent position
    if (inputComponent instanceof HtmlPercentComponent) {
      HtmlPercentComponent percent = (HtmlPercentComponent) inputComponent;

      // Only symbol position 2 adds the "(%)" span after the label text. Other positions add
      // nothing here.
      if (percent.getSymbolPosition().intValue() == 2) {
        writer.startElement("span", inputComponent);
        writer.writeAttribute("style", "margin-left:3px;", null);
        writer.write(LABEL_PERCENT_SYMBOL);
        writer.endElement("span");
      }
    }

    boolean required = inputComponent.isRequired();
    String io = inputComponent.getIo();
    // required:star
    String requiredId = clientId + ":required";

    writer.startElement("span", inputComponent);
    writer.writeAttribute("class", "required-tip", null);
    writer.writeAttribute("id", requiredId, null);
    // The star span is always written, but it is hidden when the input is not required or when io
    // is "OUT", compared ignoring case.
    if (!required || "OUT".equalsIgnoreCase(io)) {
      writer.writeAttribute("style", "display:none", null);
    }
    writer.write("*");
    writer.endElement("span");

    boolean isSimplePage = FacesHelper.getCurrentInstance().isSimplePage(facesContext);
    // The help icon needs a non-simple page, io "IN", non-blank help text and the tip target
    // "icon". Only an empty span with an id and class is written, not the help text.
    if (!isSimplePage && "IN".equalsIgnoreCase(io)) {
      String tipTarget = SystemParameterManager.getInstance().getTipTarget();
      String helpText = inputComponent.getHelpText();
      if (StringUtils.isNotBlank(helpText)) {
        if ("icon".equalsIgnoreCase(tipTarget)) {
          // label:helpText
          String helpTextIconId = clientId + ":helpText";
          writer.startElement("span", inputComponent);
          writer.writeAttribute("id", helpTextIconId, null);
          writer.writeAttribute("class", "icon-help-text", null);
          writer.endElement("span");
        }
      }
    }


  }
}
