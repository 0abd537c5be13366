/*
 * Renders the ajax status component as a div holding one child div per present facet, then a
 * script that builds and renders the client widget. Nothing is written on simple pages. On ajax
 * requests the script goes straight into the response inside a FacesOne.ready callback; otherwise
 * it is written to the MemoryWriter instance instead of the page response.
 */
package com.ralvafen.foundation.web.taglib.ajaxstatus;

import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

public class HtmlAjaxStatusRender extends HtmlRenderer {
    
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
        // if current page is simple page, then stop render ajax status 
        if(!FacesHelper.getCurrentInstance().isSimplePage(context)){
            HtmlAjaxStatusComponent ajaxStatus = (HtmlAjaxStatusComponent)component;
            encodeMarkup(context, ajaxStatus);
            encodeScript(context, ajaxStatus);
        }
    }
    
    protected void encodeScript(FacesContext facesContext, HtmlAjaxStatusComponent ajaxStatus) throws IOException {
        ResponseWriter writer = null;
        if(AjaxUtils.isAjaxRequest(facesContext)){
            writer = facesContext.getResponseWriter();
        }else{
            writer = MemoryWriter.getInstance();
        }
        
        String clientId = ajaxStatus.getClientId(facesContext);
        // The global variable name swaps dots and colons for underscores so it is a valid
        // identifier, turning form:status into form_status.
        String var = clientId.replace(".", "_").replace(":", "_");
        writer.startElement("script", ajaxStatus);
        writer.writeAttribute("type", "text/javascript", null);
        
        if(AjaxUtils.isAjaxRequest(facesContext)){
            writer.write("FacesOne.ready('"+clientId+"', function(){");
        }
        writer.write("\n");
        writer.write(var + " = " + ajaxStatus.getClientComponent() + ";");
        writer.write("\n");
        writer.write(var + ".render();");
        if(AjaxUtils.isAjaxRequest(facesContext)){
            writer.write("});");
        }
        writer.endElement("script");
    }

    protected void encodeMarkup(FacesContext context, HtmlAjaxStatusComponent ajaxStatus) throws IOException {
        ResponseWriter writer = context.getResponseWriter();
        String clientId = ajaxStatus.getClientId(context);
        writer.startElement("div", null);
        writer.writeAttribute("id", clientId, null);
        // The third argument names the component property each written value comes from.
        writer.writeAttribute("style", ajaxStatus.getStyle(), "style");
        writer.writeAttribute("class", ajaxStatus.getStyleClass(), "styleClass");

        // Facets are written in FACETS order; a start facet gets id clientId_start and class
        // ef-ajax-status-start, and absent facets produce no wrapper.
        for (String facetName : HtmlAjaxStatusComponent.FACETS) {
            UIComponent facet = ajaxStatus.getFacet(facetName);

            if (facet != null) {
                writer.startElement("div", null);
                writer.writeAttribute("id", clientId + "_" + facetName, null);
                writer.writeAttribute("class", AjaxStatusStyleClass.AJAX_STATUS_STYLE_CLASS_PREFIX + facetName, "styleClass");
                RendererUtils.renderChild(context, facet);
                writer.endElement("div");
            }
        }

        writer.endElement("div");
    }
}
