/*
 * Writes a coda slider as an outer div with class csw and the client id, wrapping a panelContainer
 * div around the children. After the markup it writes an inline script that creates and
 * initializes the client widget, then registers the widget library with AddResource. encodeEnd
 * does these steps in that order, and both helpers depend on the type check at its start.
 */
package com.ralvafen.foundation.web.taglib.codaslider;

import com.ralvafen.facesone.resource.ResourceHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.custom.panelstack.HtmlPanelStackRenderer;
import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * Render real html for slider group.
 */
public class HtmlCodaSliderRenderer extends HtmlPanelStackRenderer {
    public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.codaslider.renderer";
    /**
     * Render div for slider.
     */
    public void encodeEnd(final FacesContext facesContext,
            final UIComponent uiComponent) throws IOException {
        // Rejects any component of another class, so the casts here and in both helpers hold.
        RendererUtils.checkParamValidity(facesContext, uiComponent,
                HtmlCodaSliderComponent.class);
        final HtmlCodaSliderComponent component=(HtmlCodaSliderComponent) uiComponent;
        final ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("div", component);
        writer.writeAttribute("class", "csw", null);
        writer.writeAttribute("id", uiComponent.getClientId(facesContext), null);
        writer.startElement("div", component);
        writer.writeAttribute("class", "panelContainer", null);

        RendererUtils.renderChildren(facesContext, component);

        writer.endElement("div");//Panel Container
        writer.endElement("div");//Slider
        
        this.encodeScript( facesContext, uiComponent );
        this.addScriptResources( facesContext, uiComponent );
    }

    private void encodeScript(final FacesContext facesContext,
            final UIComponent uiComponent) throws IOException {

       final HtmlCodaSliderComponent component = (HtmlCodaSliderComponent) uiComponent;
       
       /*
        * Assign the client component to a variable named after the
        * component id, then initialize it.
        */
       String script=component.getId()+"="+component.getClientComponent()+"\n";
       script+=component.getId()+".initialize();";
       final ResponseWriter writer = facesContext.getResponseWriter();
       writer.startElement( "script", uiComponent );
       writer.append( script );
       writer.endElement( "script" );
    }

    private void addScriptResources(final FacesContext facesContext,
            final UIComponent uiComponent) throws IOException {

        AddResource addResource = AddResourceFactory.getInstance(facesContext);
        final HtmlCodaSliderComponent component = (HtmlCodaSliderComponent) uiComponent;
        /*
         * Add component-specific js.
         */
        addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, 
                ResourceHelper.getFaceOneResourceURL(component.getClientLibrarySource())); 
    }
    
}
