/*
 * Renders an AutoComplete as a visible text input showing the label for the current key, plus a
 * hidden input that carries the key itself. The visible field uses the client id plus "_input" and
 * the hidden one the bare client id, so the value submitted under the client id is the key. A
 * wrapper div holds the text input, an optional drop-down span and a fixed-width container div,
 * each with an id derived from the client id.
 */
package com.ralvafen.facesone.component.autoComplete;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.dropdownlist.DataSourceItem;
import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

import java.io.IOException;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class AutoCompleteRenderer extends HtmlTextRender {

  public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.autoComplete.AutoCompleteRenderer";

  protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
    AutoComplete autoComplete = (AutoComplete) component;
    String clientId = component.getClientId(facesContext);
    ResponseWriter writer = facesContext.getResponseWriter();

    writer.startElement("div", component);
    writer.writeAttribute("id", clientId + "_div_autoComplete", null);

    writer.startElement("input", component);
    writer.writeAttribute("id", clientId + "_input", null);
    writer.writeAttribute("name", clientId + "_input", null);
    writer.writeAttribute("type", "text", null);
    // The stored value is a key; getValueFromKey maps it to its label, e.g. key "01" with item
    // ("01","Yes") shows "Yes". This lookup may fetch the suggestion list through
    // getDataSourceItem.
    String value = RendererUtils.getStringValue(facesContext, component);
    if (value != null) {
      String realValue = getValueFromKey(autoComplete, value);
      writer.writeAttribute("value", realValue, "value");
    }
    String className = component.getClassName();
    writer.writeAttribute("class", className, null);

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
    HtmlRendererUtils.renderHTMLAttributes(writer, component, HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

    if (isDisabled(facesContext, component)) {
      writer.writeAttribute("disabled", Boolean.TRUE, null);
    }

    writer.endElement("input");

    // The empty span with id suffix "_span" is written only when dropDown is on.
    if (autoComplete.getDropDown()) {
      writer.startElement("span", component);
      writer.writeAttribute("id", clientId + "_span", null);
      writer.endElement("span");
    }
    // Empty container div with id suffix "_div_container" and a fixed 200px width.
    writer.startElement("div", component);
    writer.writeAttribute("id", clientId + "_div_container", null);
    writer.writeAttribute("style", "width:200px;", null);
    writer.endElement("div");

    writer.endElement("div");

    // Hidden field named with the client id carries the raw key, not the label, back on submit.
    writer.startElement("input", component);
    writer.writeAttribute("id", clientId, null);
    writer.writeAttribute("name", clientId, null);
    writer.writeAttribute("value", value, "value");
    writer.writeAttribute("type", "hidden", null);
    writer.writeAttribute("style", "width:200px;", null);
    writer.endElement("input");
  }

  /**
   * Linear search of the component's items for the first key equal to the given one; returns its
   * value, or null when the list is null or no key matches.
   */
  protected String getValueFromKey(AutoComplete autoComplete, String key) {
    List<DataSourceItem> data = autoComplete.getDataSourceItem();
    if (data != null) {
      for (DataSourceItem item : data) {
        if (item.getKey().equals(key)) {
          return item.getValue();
        }
      }
    }
    return null;
  }
}
