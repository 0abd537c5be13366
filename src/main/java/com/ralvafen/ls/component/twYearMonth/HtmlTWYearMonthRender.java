/*
 * Renders the year-month component in two forms. renderInput writes a text input carrying the
 * current value, a merged style and the pass-through attributes. renderOutput writes a span with
 * the value as text, inserting '/' after the fourth character when it is missing. Both use the
 * component's client id as the element id.
 */
package com.ralvafen.ls.component.twYearMonth;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.yearmonth.HtmlYearMonthRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class HtmlTWYearMonthRender extends HtmlYearMonthRender {

    public static final String RENDERER_TYPE = "com.ralvafen.ls.component.twYearMonth.HtmlTWYearMonthRender";
    
    @Override
    protected void renderInput(FacesContext facesContext,
            EBaoUIInputBase component) throws IOException {
        String clientId = component.getClientId(facesContext);
        ResponseWriter writer = facesContext.getResponseWriter();
       
        writer.startElement(HTML.INPUT_ELEM, component);
        // Name equals id, so the submitted parameter is keyed by the client id.
        writer.writeAttribute(HTML.ID_ATTR, clientId, null);
        writer.writeAttribute(HTML.NAME_ATTR, clientId, null);
        writer.writeAttribute(HTML.TYPE_ATTR, HTML.INPUT_TYPE_TEXT, null);
        String value = RendererUtils.getStringValue(facesContext,
                component);
        if (value != null) {
            writer.writeAttribute(HTML.VALUE_ATTR, value, "value");
        }
       
        String className = component.getClassName();      
        writer.writeAttribute(HTML.CLASS_ATTR, className, null);
        
        // Width comes first, then the alignment style, then the component's own style; since later
        // CSS declarations override earlier ones, the component style wins. For width "80px" the
        // attribute starts "width:80px;".
        StringBuilder styles = new StringBuilder(100);
        String width = component.getWidth();
        if (StringUtils.isNotBlank(width)) {
        	styles.append("width:").append(width).append(";");
        }
        styles.append(getTextAlignmentStyle(component));
        String style = component.getStyle();
        if (StringUtils.isNotBlank(style)) {
        	styles.append(style);
        }
        writer.writeAttribute(HTML.STYLE_ATTR, styles, null);
        // This attribute set leaves out disabled, which is written below only when isDisabled is
        // true.
        HtmlRendererUtils.renderHTMLAttributes(writer, component,
                HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);
        
        if (isDisabled(facesContext, component)) {
            writer.writeAttribute(HTML.DISABLED_ATTR, Boolean.TRUE, null);
        }

        writer.endElement(HTML.INPUT_ELEM);
    }
    
    protected void renderOutput(FacesContext facesContext,
            EBaoUIInputBase component) throws IOException {
        // The cast throws ClassCastException for any other component type.
        HtmlTWYearMonthComponent yearMonthComponent = (HtmlTWYearMonthComponent) component;
        ResponseWriter writer = facesContext.getResponseWriter();
       
        writer.startElement(HTML.SPAN_ELEM, component);
        String clientId = component.getClientId(facesContext);
        writer.writeAttribute(HTML.ID_ATTR, clientId, null);
        String styleClass = component.getStyleClass();
        // A blank styleClass falls back to "outputText".
        if (StringUtils.isBlank(styleClass)) {
            styleClass = "outputText";
        }
        writer.writeAttribute(HTML.CLASS_ATTR, styleClass, null);
        Object value = yearMonthComponent.getValue();
        if (value != null) {
            String valueStr = value.toString();
            // show the value as yyyy/MM when the separator is missing
            if (valueStr.length() > 4 && valueStr.charAt(4) != '/') {
                // "202403" becomes "2024/03"; values of four characters or fewer are left as they
                // are.
                valueStr = valueStr.substring(0, 4) + "/"
                        + valueStr.substring(4, valueStr.length());
            }
            // writeText escapes the text for HTML.
            writer.writeText(valueStr, null);
        }
     
        writer.endElement(HTML.SPAN_ELEM);

    }
    
}
