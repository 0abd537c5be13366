/*
 * Renders an HtmlResourceComponent as a single HTML tag that points at a resource under the
 * request context path. encodeEnd reads the component's type and src and prefixes src with the
 * context path. It then chooses a link, script or img element by matching the type without regard
 * to case. Any other type writes nothing.
 */
package com.ralvafen.foundation.web.taglib.resource;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

public class HtmlResourceRenderer extends HtmlRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.resource.ResourceRenderer";

	private static final String RESOURCE_TYPE_CSS = "css";
	private static final String RESOURCE_TYPE_JS = "js";
	private static final String RESOURCE_TYPE_IMG = "img";

	/**
	 * (Javadoc)
	 * @see org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer#encodeEnd(javax.faces.context.FacesContext,
	 *      javax.faces.component.UIComponent)
	 */
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		
		// The cast throws ClassCastException if this renderer is attached to any other component
		// class.
		HtmlResourceComponent resourceComponent = (HtmlResourceComponent) component;
		String type = resourceComponent.getType();
		String src = resourceComponent.getSrc();

		String contextPath = JSFHelper.getRequestContextPath();
		// Plain concatenation: context path "/app" with src "/css/site.css" gives
		// "/app/css/site.css", while a src without a leading slash, such as "css/a.css", gives
		// "/appcss/a.css".
		String realSrc = contextPath + src;
		
	     ResponseWriter writer = context.getResponseWriter();
	     // Because matching ignores case, "CSS" and "Js" are accepted; a null type fails all three
	     // equalsIgnoreCase checks and renders nothing.
	     if(RESOURCE_TYPE_CSS.equalsIgnoreCase(type)) {
	    	 displayImportedCss(writer, component, realSrc);
	     }
	     else if(RESOURCE_TYPE_JS.equalsIgnoreCase(type)) {
	    	 displayImportedJavaScript(writer, component, realSrc);
	     }
	     else if(RESOURCE_TYPE_IMG.equalsIgnoreCase(type)) {
	    	 displayImportedImage(writer, component, realSrc);
	     }
	}

	/**
	 * Display imported css
	 */
	void displayImportedCss(ResponseWriter writer, UIComponent component, String src) throws IOException {
		// Writes a stylesheet link carrying only rel, type and href; no media or other attributes
		// are added.
		writer.startElement("link", component);
		writer.writeAttribute("rel", "stylesheet", null);
		writer.writeAttribute("type", "text/css", null);
		writer.writeAttribute("href", src, null);
		writer.endElement("link");
	}

	/**
	 * Display imported javascript
	 */
	void displayImportedJavaScript(ResponseWriter writer, UIComponent component, String src) throws IOException {
		writer.startElement("script", component);
		writer.writeAttribute("type", "text/javascript", null);
		writer.writeAttribute("src", src, null);
		writer.endElement("script");
	}

	void displayImportedImage(ResponseWriter writer, UIComponent component, String src) throws IOException {
		// Only src is written; no alt, width or height attributes are set.
		writer.startElement("img", component);
		writer.writeAttribute("src", src, null);
		writer.endElement("img");
	}
}
