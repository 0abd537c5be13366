/*
 * Renders an HtmlTextComponent as a single input element. renderInput writes id and name from the
 * client id and chooses type password or text from the component flag. It then writes the current
 * string value, the class, a combined style and maxlength, followed by the MyFaces pass-through
 * attributes, disabled when it applies, and any further attributes from renderUnKnowAttributes.
 */
package com.ralvafen.foundation.web.taglib.text;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class HtmlTextRender extends EBaoUIInputRenderBase {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.TextRender";

	@Override
	protected void renderInput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		// The cast throws ClassCastException for any component that is not an HtmlTextComponent.
		HtmlTextComponent textComponent = (HtmlTextComponent)component;
		String clientId = component.getClientId(facesContext);
		ResponseWriter writer = facesContext.getResponseWriter();
		
		writer.startElement("input", component);
		writer.writeAttribute("id", clientId, null);
		writer.writeAttribute("name", clientId, null);
		
		boolean password = textComponent.isPassword();
		if(password){
			writer.writeAttribute("type", "password", null);
		}else{
			writer.writeAttribute("type", "text", null);
		}
		
		String value = RendererUtils.getStringValue(
                facesContext,
                component);
		// A null value leaves out the value attribute instead of writing an empty one.
		if (value != null)
		{
			writer.writeAttribute("value", value, "value");
		}
		String className = component.getClassName();
		writer.writeAttribute("class", className, null);
		
		// Style is built as width, then alignment, then the component's own style. For example,
		// width "120px" with style "color:red" gives "width:120px;" followed by the alignment text
		// and then "color:red", so a width set inside style comes later and wins in the browser.
		StringBuilder styles = new StringBuilder(100);
		String width = component.getWidth();
		if(StringUtils.isNotBlank(width)){
			styles.append("width:").append(width).append(";");
		}
		styles.append(getTextAlignmentStyle(component));
		String style = component.getStyle();
		if(StringUtils.isNotBlank(style)){
			styles.append(style);
		}
		writer.writeAttribute("style", styles, null);
		String maxLength = textComponent.getMaxLength();
		if(StringUtils.isNotBlank(maxLength)){
			// A blank maxLength writes no attribute, leaving the browser without a length limit.
			writer.writeAttribute("maxlength", maxLength, null);
		}
		// This pass-through set excludes disabled, which is decided separately by isDisabled just
		// below.
		HtmlRendererUtils.renderHTMLAttributes(writer, component,
                HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);
		if (isDisabled(facesContext, component))
        {
			writer.writeAttribute("disabled", Boolean.TRUE, null);   
        }
		renderUnKnowAttributes(facesContext,component);
		writer.endElement("input");
	}

}
