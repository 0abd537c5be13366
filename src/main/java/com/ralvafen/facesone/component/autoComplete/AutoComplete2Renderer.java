/*
 * Renders an AutoComplete2 as one text input inside a wrapper div whose id is the client id plus
 * "_div_autoComplete". The input uses the bare client id as both id and name, so the typed text
 * itself is the submitted value. Width, alignment, custom style, max length, pass-through
 * attributes and the disabled state are written onto that input.
 */
package com.ralvafen.facesone.component.autoComplete;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class AutoComplete2Renderer extends HtmlTextRender {

  public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.autoComplete.AutoComplete2Renderer";

  protected void renderInput(FacesContext facesContext, EBaoUIInputBase component)
      throws IOException {
    // The cast assumes the component is an AutoComplete2; any other input type throws
    // ClassCastException.
    AutoComplete2 autoComplete = (AutoComplete2) component;
    String clientId = component.getClientId(facesContext);
    ResponseWriter writer = facesContext.getResponseWriter();

    writer.startElement("div", component);
    writer.writeAttribute("id", clientId + "_div_autoComplete", null);

    writer.startElement("input", component);
    writer.writeAttribute("id", clientId, null);
    writer.writeAttribute("name", clientId, null);
    writer.writeAttribute("type", "text", null);

    String value = RendererUtils.getStringValue(facesContext, component);
    if (value != null) {
      writer.writeAttribute("value", value, "value");
    }

    String className = component.getClassName();
    writer.writeAttribute("class", className, null);

    // Style is width, then alignment from getTextAlignmentStyle, then the custom style; width
    // "150px" and style "color:red" give "width:150px;" followed by the alignment text and
    // "color:red".
    StringBuilder styles = new StringBuilder(100);
    String width = component.getWidth();
    /** the width of the component.related to the null string "" */
    if (StringUtils.isNotBlank(width)) {
      styles.append("width:").append(width).append(";");
    }
    styles.append(getTextAlignmentStyle(component));
    String style = component.getStyle();
    /** the custom style.related to the null string "" */
    if (StringUtils.isNotBlank(style)) {
      styles.append(style);
    }

    writer.writeAttribute("style", styles, null);

    String maxLength = autoComplete.getMaxLength();
    if (StringUtils.isNotBlank(maxLength)) {
      writer.writeAttribute("maxlength", maxLength, null);
    }

    // The pass-through set excludes disabled, which is written below only when isDisabled is true,
    // since the mere presence of the attribute disables an HTML input.
    HtmlRendererUtils.renderHTMLAttributes(writer, component,
        HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

    if (isDisabled(facesContext, component)) {
      writer.writeAttribute("disabled", Boolean.TRUE, null);
    }

    writer.endElement("input");
    writer.endElement("div");
  }
}
