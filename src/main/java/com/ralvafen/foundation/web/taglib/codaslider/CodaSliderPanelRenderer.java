/*
 * Renders one coda slider panel. encodeEnd writes a div of class panel around a div of class
 * wrapper and renders the children inside, so all of the panel's markup is produced at the end of
 * encoding.
 */
package com.ralvafen.foundation.web.taglib.codaslider;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.renderkit.html.ext.HtmlGroupRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * Render real html for a slider panel.
 */
public class CodaSliderPanelRenderer extends HtmlGroupRenderer {
    public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.codaslider.panel.renderer";


    /**
     * Render <div class="panel"><div class="wrapper">{child}</div></div>
     */
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
        ResponseWriter writer=context.getResponseWriter();
        writer.startElement("div",component);
        writer.writeAttribute("class","panel",null);
        writer.startElement("div",component);
        writer.writeAttribute("class","wrapper",null);
        // Children go between the two opening tags, and the closing tags below must mirror the
        // opening order.
        RendererUtils.renderChildren(context,component);
        writer.endElement("div");//div "wrapper"
        writer.endElement("div");//div "panel"
    }
}
