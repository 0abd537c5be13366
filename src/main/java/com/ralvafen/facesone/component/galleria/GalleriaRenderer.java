/*
 * Writes a Galleria as HTML plus a script element that starts its client-side widget, doing all of
 * its output in encodeBegin. encodeMarkup nests div.galleria, div.bx_wrap and div.bx_container
 * around a ul whose id is the client id plus "_ul", with one li per child. encodeScript then
 * writes the constructor call from Galleria.getClientComponent.
 */
package com.ralvafen.facesone.component.galleria;

import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

public class GalleriaRenderer extends HtmlRenderer {

    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.galleria.GalleriaRenderer";

    public GalleriaRenderer() {
    }

    public void encodeBegin(FacesContext context, UIComponent component)
            throws IOException {
        // The cast holds only if this renderer is attached to Galleria components; any other type
        // throws ClassCastException.
        Galleria galleria = (Galleria) component;

        // render html markup
        encodeMarkup(context, galleria);
        // render js
        encodeScript(context, galleria);

    }

    /**
     * Returning true makes JSF call encodeChildren instead of encoding each child itself.
     * encodeChildren is empty, so each child appears only once, from encodeMarkup.
     */
    public boolean getRendersChildren() {
        return true;
    }

    public void encodeChildren(FacesContext context, UIComponent component)
            throws IOException {

    }

    public void encodeEnd(FacesContext context, UIComponent component)
            throws IOException {

    }

    /**
     * render markup
     * 
     * @param context
     * @param galleria
     * @throws IOException
     */
	private void encodeMarkup(FacesContext context, Galleria galleria) throws IOException {

		String clientId = galleria.getClientId(context);
		ResponseWriter writer = context.getResponseWriter();

		writer.startElement("div", galleria);
		writer.writeAttribute("id", clientId, null);
		writer.writeAttribute("class", "galleria", null);
		writer.writeAttribute("style", getMainStyle(galleria), null);

		writer.startElement("div", galleria);				
		writer.writeAttribute("class", "bx_wrap", null);
		
		writer.startElement("div", galleria);
		writer.writeAttribute("class", "bx_container", null);
		
		
		writer.startElement("ul", galleria);
		writer.writeAttribute("id", clientId+"_ul", null);
		
		
		
		// Each child is wrapped in an li and a div, and every li gets the same style from
		// getSubStyle, so frameWidth and frameHeight size every slide.
		List<?> childrens = galleria.getChildren();		
		for (int i=0;i<childrens.size();i++) {		
			
			UIComponent child = (UIComponent) childrens.get(i);			
			writer.startElement("li", galleria);
			writer.writeAttribute("style", getSubStyle(galleria), null);
			
			writer.startElement("div", galleria);			
			RendererUtils.renderChild(context, child);			    
			writer.endElement("div");
			writer.endElement("li");
		}
		// These close the ul and then, innermost first, the bx_container, bx_wrap and galleria
		// divs opened above.
		writer.endElement("ul");	
		writer.endElement("div");		
		writer.endElement("div");		
		writer.endElement("div");
	}

    /**
     * render js
     * 
     * @param facesContext
     * @param galleria
     * @throws IOException
     */
	private void encodeScript(FacesContext facesContext, Galleria galleria) throws IOException {
		ResponseWriter writer = null;
		// For Ajax requests the script goes straight to the response writer; otherwise it goes to
		// the writer returned by MemoryWriter.getInstance().
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer = facesContext.getResponseWriter();
		} else {
			writer = MemoryWriter.getInstance();
		}
		writer.startElement("script", null);
		writer.writeAttribute("type", "text/javascript", null);

		writer.write(galleria.getClientComponent());

		writer.endElement("script");
	}
	
	 /**
	  * Joins the style attribute, adding a semicolon if it lacks one, then width and height. For
	  * example, style "border:0" with width "300px" gives "border:0;width:300px;". With all three
	  * null the result is an empty string, which is still written as the style attribute.
	  */
	 private String getMainStyle(Galleria galleria){
	    	
	    	StringBuffer style = new StringBuffer();	    	
	    	
	    	String width = galleria.getWidth();
	    	String height = galleria.getHeight();
	    	
	    	if(galleria.getStyle() != null){
		    	if(galleria.getStyle().endsWith(";")){
		    		 style.append(galleria.getStyle());			
				}else{
					style.append(galleria.getStyle() +";");	
				}
	    	}
	    	
	    	if(width != null){
	    		style.append("width:"+width+";");		    	
	    	}
	    	if(height != null){
	    		style.append("height:"+height+";");		    	
	    	}	 
	    	
	    	return  style.toString();		    		    	
	    	
	    }
	      	
	  	 /**
	  	  * Same composition as getMainStyle, but it uses subStyle, frameWidth and frameHeight for
	  	  * each slide's li.
	  	  */
	  	 private String getSubStyle(Galleria galleria){
	     	
	     	StringBuffer style = new StringBuffer();	    	
	     	
	     	String frameWidth = galleria.getFrameWidth();
	    	String frameHeight = galleria.getFrameHeight();
	    	
	    	if(galleria.getSubStyle() != null){
		    	if(galleria.getSubStyle().endsWith(";")){
		    		 style.append(galleria.getSubStyle());			
				}else{
					style.append(galleria.getSubStyle() +";");	
				}
	    	}
	    	
	    	if(frameWidth != null){
	    		style.append("width:"+frameWidth+";");		    	
	    	}
	    	if(frameHeight != null){
	    		style.append("height:"+frameHeight+";");		    	
	    	}	 
	    	
	    	return  style.toString();		    		    	
	    	
	    }
}
