/*
 * Writes a script block that registers localized strings for the keys listed on an
 * HtmlStringresourceComponent. When the component is rendered, encodeEnd calls encodeRowBegin,
 * which splits the keys and looks up each one for the current user language through
 * StringResource. It then writes one addResource call per key inside a script element. Children
 * are rendered afterwards, and encodeRowEnd adds nothing.
 */
package com.ralvafen.foundation.web.taglib.stringresource;

import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

public class HtmlStringresourceRenderer extends HtmlRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.StringresourceRenderer";

	
	public HtmlStringresourceRenderer(){
		
	}
	
	/**
	 * Returning true leaves child encoding to this renderer, which is why encodeBegin and
	 * encodeChildren are empty and all output happens in encodeEnd.
	 */
	public boolean getRendersChildren() {
		return true;
	}

	public void encodeBegin(FacesContext context, UIComponent component)
			throws IOException {
	}

	public void encodeChildren(FacesContext context, UIComponent component)
			throws IOException {

	}

	public void encodeEnd(FacesContext facesContext, UIComponent component)throws IOException{

		if (!component.isRendered()) {
            return;
        }
		encodeRowBegin(facesContext, component);

        RendererUtils.renderChildren(facesContext, component
                );

        encodeRowEnd(facesContext, component);
	}
	
	/**
	 * Return the String with language supported.
	 * @param keyCode
	 * @param langId
	 */
	private static String getStringData(String keyCode, String langId){
		// A blank key skips the lookup and yields null.
		if (StringUtils.isNotBlank(keyCode)){
			return StringResource.getStringData(keyCode, langId);
		}else 
			return null;
	}

	private String escapeJs(Object text){
		if(text != null){
			// Escapes quotes, backslashes and control characters so the text can sit inside the
			// single-quoted JavaScript string literals built below.
			return StringEscapeUtils.escapeJavaScript(text.toString());
		}
		return null;
	}
	
	/**
	 * Keys are trimmed both for lookup and for addResource; "a, b" registers
	 * "b".
	 */
	private String prepareStringResource(String[] keys) {
		StringBuilder script = new StringBuilder();

		if (keys != null) {
			String langId = JSFHelper.getUserLanguage();
			for (String key : keys) {
				if (StringUtils.isNotBlank(key)) {
					String value = getStringData(key.trim(), langId);
					// Example: keys "a, b" produce addResource('a', '<value of
					// a>');addResource('b', '<value of b>'); with no separator between the calls.
					script.append("addResource('" + escapeJs(key.trim()) + "', '"+ escapeJs(value)+"');");
				}
			}
		}
		return script.toString();
	}
	
	protected void encodeRowBegin(FacesContext facesContext, UIComponent component)throws IOException{
		HtmlStringresourceComponent  htmlStringresourceComponent= (HtmlStringresourceComponent)component;
		String keys = htmlStringresourceComponent.getKeys();
		String[] temp = null;
		if (keys != null) {
			// StringUtils.split treats adjacent commas as one separator, so "a,,b" gives two keys;
			// spaces around a key are kept here and trimmed later, and a token of only spaces is
			// skipped.
			temp = StringUtils.split(keys,",");
		}
		String script = prepareStringResource(temp);
		// A null keys attribute, or a list with only blank keys, produces no script element at
		// all.
		if (StringUtils.isNotBlank(script)){
			ResponseWriter writer = facesContext.getResponseWriter();
			writer.startElement("script",component);
			writer.writeText(script,null);
			writer.endElement("script");
		}
	}

	protected void encodeRowEnd(FacesContext facesContext, UIComponent component)throws IOException{
		
	}
	
}
