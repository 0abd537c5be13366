/*
 * Renders a menu button as a submit input followed by a select, then writes the script that turns
 * them into a client-side menu widget. Each ButtonItem child becomes an option, and the option
 * value is that item's client id. For ajax requests the script goes to the response writer;
 * otherwise it goes to the writer returned by MemoryWriter.getInstance().
 */
package com.ralvafen.foundation.web.taglib.button.menuButton;

import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;
import com.ralvafen.foundation.web.taglib.button.buttonItem.ButtonItem;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.myfaces.renderkit.html.HtmlButtonRenderer;

public class MenuButtonRenderer extends HtmlButtonRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.button.menuButton.MenuButtonRenderer";
	public void decode(FacesContext facesContext, UIComponent uiComponent) {
		super.decode(facesContext, uiComponent);
	}
	
	public void encodeBegin(FacesContext facesContext, UIComponent component)
		throws IOException {
		MenuButton menuButton = (MenuButton) component;
		encodeMarkup(facesContext, menuButton);
		encodeScript(facesContext, menuButton);
	}

	/**
	 * nothing to do
	 */
	public void encodeChildren(FacesContext facesContext, UIComponent component)
		throws IOException {
		//nothing to do
	}

	/**
	 * nothing to do
	 */
	public void encodeEnd(FacesContext facesContext, UIComponent component)
		throws IOException {
		//nothing to do
	}
	
	protected void encodeMarkup(FacesContext facesContext, MenuButton menuButton) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		String clientId = menuButton.getClientId(facesContext);
		// The component value must be a String or null, because it is cast directly.
		String value = (String) menuButton.getValue();
		writer.startElement("input", menuButton);
		// These ids must match the ones that MenuButton.getClientComponent and
		// getClientComponentConfig build into the script.
		writer.writeAttribute("id", clientId+"_menuButton", null);
		writer.writeAttribute("name", clientId+"_menuButton", null);
		writer.writeAttribute("value", value, "value");
		writer.writeAttribute("type","submit",null);
		if(menuButton.getStyle()!=null)
		writer.writeAttribute("style",menuButton.getStyle(),null);
		writer.writeAttribute("class",menuButton.getStyleClass(),null);
		writer.endElement("input");	
		
		writer.startElement("select",menuButton);
		writer.writeAttribute("id",clientId+"_menuButtonSelect",null);
		writer.writeAttribute("name",clientId+"_menuButtonSelect",null);
		// An empty option with an empty value is always written first, before any item options.
		writer.startElement("option",menuButton);
		writer.writeAttribute("value","","value");
		writer.write("");
		writer.endElement("option");		
		List<?> childrens= menuButton.getChildren();
		for(int i=0;i<childrens.size();i++){
			UIComponent child = (UIComponent)childrens.get(i);
			// Only ButtonItem children become options; other children are skipped and produce no
			// markup here.
			if(child instanceof ButtonItem) {
				ButtonItem menuItem = (ButtonItem)child;
				String menuItemValue =(String) menuItem.getValue();
				String menuItemId = menuItem.getClientId(facesContext);
				writer.startElement("option",menuButton);
				if(menuItem.getIcon() != null){
					writer.writeAttribute("class",menuItem.getIcon(),null);
				}
				
				// The value is the item's plain client id, without the "_menuBtn" suffix that
				// ButtonItemRenderer adds to its hidden input.
				writer.writeAttribute("value", menuItemId, "value");
				
				if (menuItemValue != null) {
					// writer.write emits raw text, so the label is HTML-escaped here first.
					menuItemValue= StringEscapeUtils.escapeHtml(menuItemValue);
					writer.write(menuItemValue);
				}	
				writer.endElement("option");
			}	
		}
		writer.endElement("select");
	}
	
	protected void encodeScript(FacesContext facesContext, MenuButton menuButton) throws IOException  {
		ResponseWriter writer = null;
		// On a normal page request, the script is not written into the page response at this
		// point; it goes to the MemoryWriter instance instead.
		if(AjaxUtils.isAjaxRequest(facesContext))
			writer = facesContext.getResponseWriter();
		else	
			writer=MemoryWriter.getInstance();
			
		writer.startElement("script",null);
		writer.writeAttribute("type","text/javascript",null);
		writer.write(menuButton.getClientComponent());
		writer.endElement("script");
	}

}
