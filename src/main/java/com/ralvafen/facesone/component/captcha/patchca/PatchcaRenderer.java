/*
 * Renders the Patchca captcha component as a one-row table with two cells. The first cell holds an
 * image loaded from /patchca.png under the web application context path. The second holds a text
 * input that carries the component's value, class, style, max length and pass-through attributes.
 * Clicking the image appends a random query string, so the browser requests a fresh picture
 * instead of reusing a cached one.
 */
package com.ralvafen.facesone.component.captcha.patchca;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.text.HtmlTextRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class PatchcaRenderer extends HtmlTextRender {
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.captcha.patchca.PatchcaRenderer";
    
    @Override
    protected void renderInput(FacesContext context,
            EBaoUIInputBase uiinputbase) throws IOException {
    	// The cast throws ClassCastException if the component handed to this renderer is not a
    	// Patchca.
    	Patchca captcha = (Patchca)uiinputbase;
        String clientId = captcha.getClientId(context);
        
        // Prefixing the context path keeps the image URL valid when the application is not
        // deployed at the server root.
        String contextPath = JSFHelper.getRequest().getContextPath();
        
        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("table", captcha);
        writer.startElement("tr", captcha);
        writer.startElement("td", captcha);
        writer.startElement("img", captcha);
        // The image id is the input's client id plus "_img", so a client id of form:code gives
        // form:code_img, keeping the two element ids distinct.
        writer.writeAttribute("id", clientId + "_img", null);
        writer.writeAttribute("src", contextPath + "/patchca.png", null);
        if (captcha.getAlt() != null) {
            writer.writeAttribute("alt", captcha.getAlt(), null);
        }
        if (captcha.getTitle() != null) {
            writer.writeAttribute("title", captcha.getTitle(), null);
        }
        writer.writeAttribute("style", "cursor: pointer; vertical-align: text-bottom;", null);
        writer.writeAttribute("onclick", "this.src=this.src+'?'+Math.random();", null);
        writer.endElement("img");
        writer.endElement("td");
        writer.startElement("td", captcha);
        writer.startElement("input", captcha);
        writer.writeAttribute("id", clientId, null);
        writer.writeAttribute("name", clientId, null);
        writer.writeAttribute("type", "text", null);
        writer.writeAttribute("name", "patchcafield", null);
        writer.writeAttribute("style", "width:100px;", null);

        // The current value comes through the component's converter, so a submitted answer is
        // written back into the field when the page is rendered again.
        String currValue = RendererUtils.getStringValue(context, captcha);
        if (currValue != null) {
            writer.writeAttribute("value", currValue, "value");
        }

        // class
        String currentClass = captcha.getClassName();
        writer.writeAttribute("class", currentClass, null);

        // style
        StringBuilder style = new StringBuilder(100);
        String currentWidth = captcha.getWidth();
        // Width goes first, then the text alignment part, then the free style text; for example, a
        // width of "80px" yields "width:80px;" ahead of the alignment.
        if (StringUtils.isNotBlank(currentWidth)) {
            style.append("width:").append(currentWidth)
                    .append(";");
        }
        style.append(getTextAlignmentStyle(captcha));
        String currentStyle = captcha.getStyle();
        if (StringUtils.isNotBlank(currentStyle)) {
            style.append(currentStyle);
        }
        writer.writeAttribute("style", style, null);

        // maxlength
        String maxlength = captcha.getMaxLength();
        if (StringUtils.isNotBlank(maxlength)) {
            writer.writeAttribute("maxlength", maxlength, null);
        }

        // Copies the standard input pass-through attributes except disabled, which is written
        // below only when isDisabled returns true.
        HtmlRendererUtils.renderHTMLAttributes(writer, captcha,
                HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

        if (isDisabled(context, captcha)) {
            writer.writeAttribute("disabled", Boolean.TRUE, null);
        }
        
        writer.endElement("input");
        writer.endElement("td");
        
        writer.endElement("tr");
        writer.endElement("table");
    }
}
