/*
 * Writes a script block that hands every key and value of the shared resource properties to the
 * page's addAllResources function. It then calls prepareI18nResourceForDateComponent if the page
 * defines one. encodeEnd skips the whole block when the faces helper reports a simple page.
 * Otherwise it opens the script element and lets encodeResource write the body.
 */
package com.ralvafen.foundation.web.taglib.loadBundle;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

public class HtmlLoadBundleRenderer extends HtmlRenderer{
	
	public final static String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.loadBundle.HtmlLoadBundleRenderer";
	
	@Override
	public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
		if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {	
			ResponseWriter writer = facesContext.getResponseWriter();
			writer.startElement("script", component);
			encodeResource(facesContext);
			writer.endElement("script");
		}
	}
	
	private void encodeResource(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		Properties props = JSFHelper.getResources();
		Enumeration<Object> keys = props.keys();
		StringBuffer sb = new StringBuffer("");
		Object key = null;
		Object value = null;
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			value = props.get(key);
			// Each pair gets a leading comma so the first one can be cut later; for example a=1
			// and b=2 build ",'a':'1','b':'2'" in enumeration order.
			sb.append(",'").append(escapeJs(key)).append("'").append(":'").append(escapeJs(value)).append("'");
		}
		// Empty properties leave the buffer empty, so no addAllResources call is written;
		// substring(1) drops the leading comma.
		if (StringUtils.isNotEmpty(sb.toString())) {
			writer.write("addAllResources({" + sb.toString().substring(1) + "});");
		}
		writer.write("\n");
		writer.write("if (window.prepareI18nResourceForDateComponent != null) {prepareI18nResourceForDateComponent();}");
	}
	/**
	 * Escapes quotes and control characters so the text fits inside a single-quoted JavaScript
	 * string; null gives null.
	 */
	private String escapeJs(Object obj) {
		if (obj != null)
			return StringEscapeUtils.escapeJavaScript(obj.toString());
		return null;
	}
	
}
