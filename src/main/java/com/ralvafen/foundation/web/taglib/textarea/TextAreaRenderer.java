/*
 * Writes a textarea component as an HTML textarea element. The element carries the client id, a
 * style class chosen by whether cols is set, the style, the passthrough attributes, the disabled
 * flag, and rows and cols when they are not blank. Its body is the component's string value,
 * HTML-escaped.
 */
package com.ralvafen.foundation.web.taglib.textarea;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class TextAreaRenderer extends EBaoUIInputRenderBase {
	public final static String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.textarea.TextAreaRenderer";

	protected void renderInput(FacesContext facesContext, EBaoUIInputBase component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		TextArea mutiLineText = (TextArea) component;
		// The id and name are both the client id, so the submitted parameter uses the same key as
		// the element's id.
		String clientId = component.getClientId(facesContext);
		String value = RendererUtils.getStringValue(facesContext, component);
		String rows = mutiLineText.getRows();
		String cols = mutiLineText.getCols();
		writer.startElement(HTML.TEXTAREA_ELEM, component);
		writer.writeAttribute(HTML.ID_ATTR, clientId, null);
		writer.writeAttribute(HTML.NAME_ATTR, clientId, null);
		renderUnKnowAttributes(facesContext, component);
		String styleClass = null;
		// The class depends only on cols: with cols "40" the class is
		// form-textarea-field-no-width, and with blank cols it is form-textarea-field.
		if (StringUtils.isBlank(cols)) {
			styleClass = "form-textarea-field";
		} else {
			styleClass = "form-textarea-field-no-width";
		}
		if (StringUtils.isNotBlank(styleClass)) {
			writer.writeAttribute(HTML.CLASS_ATTR, styleClass, null);
		}
		String style = component.getStyle();
		if (StringUtils.isNotBlank(style)) {
			writer.writeAttribute(HTML.STYLE_ATTR, style, null);
		}
		// The passthrough set leaves out disabled, which is written on the next lines from
		// isDisabled instead.
		HtmlRendererUtils.renderHTMLAttributes(writer, component, HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);
		if (isDisabled(facesContext, component)) {
			writer.writeAttribute(HTML.DISABLED_ATTR, Boolean.TRUE, null);
		}
		if (StringUtils.isNotBlank(rows)) {
			writer.writeAttribute(HTML.ROWS_ATTR, rows, null);
		}
		if (StringUtils.isNotBlank(cols)) {
			writer.writeAttribute(HTML.COLS_ATTR, cols, null);
		}
		// escapeHtml turns characters such as < and & into entities, so a value containing
		// "</textarea>" cannot end the element early; a null value leaves the body empty.
		if (value != null) {
			writer.write(StringEscapeUtils.escapeHtml(value));
		}
		writer.endElement(HTML.TEXTAREA_ELEM);
	}
}
