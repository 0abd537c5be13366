/*
 * Renders a window panel as markup plus a script that builds the client-side window, and reads its
 * layout back on submit. encodeBegin adds the script library to the page header, writes an empty
 * marker div and opens a hidden container div, which stays open while child components render.
 * encodeEnd adds a hidden layout input, closes that div and emits the script. decode parses that
 * input into width, height, x and y.
 */
package com.ralvafen.foundation.web.taglib.window;

import com.ralvafen.facesone.resource.ResourceHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

public class HtmlWindowRender extends HtmlRenderer {

	@Override
	public void encodeBegin(FacesContext context, UIComponent component)
			throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		HtmlWindowComponent window = (HtmlWindowComponent) component;
		AddResource addResource = AddResourceFactory.getInstance(context);
		addResource.addJavaScriptAtPosition(context, AddResource.HEADER_BEGIN,
				ResourceHelper
						.getFaceOneResourceURL(window.getClientLibrarySource()));

		String clientId = window.getClientId(context);
		// The marker div is closed at once and gets the -window suffix, so its id differs from the
		// container div that follows.
		writer.startElement("div", window);
		writer.writeAttribute("id", clientId + "-window", null);
		writer.endElement("div");

		// div
		writer.startElement("div", window);
		writer.writeAttribute("id", clientId, null);
		writer.writeAttribute("class", "x-hidden", null);

	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component)
			throws IOException {

		ResponseWriter writer = context.getResponseWriter();
		HtmlWindowComponent window = (HtmlWindowComponent) component;
		String clientId = window.getClientId(context);
		
		//input
		writer.startElement("input", window);
		writer.writeAttribute("id", clientId + "-layout", null);
		writer.writeAttribute("name", clientId + "-layout", null);
		writer.writeAttribute("type", "hidden", null);
		writer.endElement("input");
	
		// div
		writer.endElement("div");

		// script
		writer.startElement("script", window);
		// The object is assigned to a script variable named by getId(), not by the client id, and
		// the initialize call on the next line reaches it through that name.
		writer.append(window.getId() + " = " + window.getClientComponent()
				+ ";\n");

		writer.append(window.getId() + ".initialize();");

		writer.endElement("script");

	}
	
	@Override
	public void decode(FacesContext context, UIComponent component) {
		HtmlWindowComponent win = (HtmlWindowComponent)component;
		String layoutKey = win.getClientId(context) + "-layout";
		String layout = context.getExternalContext().getRequestParameterMap().get(layoutKey);
		if(StringUtils.isNotBlank(layout)) {
			// The value is read as width,height,x,y. For example, "400,300,10,20" sets width 400,
			// height 300, x 10 and y 20. Fewer than four parts change nothing, and parts after the
			// fourth are ignored. A non-integer part makes parseInt throw NumberFormatException.
			// Values set here take precedence over value bindings in the component's getters.
			String[] pos = layout.split(",");
			if(pos.length >= 4) {
				win.setWidth(Integer.parseInt(pos[0]));
				win.setHeight(Integer.parseInt(pos[1]));
				win.setX(Integer.parseInt(pos[2]));
				win.setY(Integer.parseInt(pos[3]));
			}
		}
	}
}
