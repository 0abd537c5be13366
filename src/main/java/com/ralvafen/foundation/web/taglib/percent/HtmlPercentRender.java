/*
 * Renders a percent field like a number field and appends a percent sign after both the editable
 * input and the read-only text. Both overrides first let the parent write its markup and then call
 * renderSymbol, so the sign lands directly after that output.
 */
package com.ralvafen.foundation.web.taglib.percent;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberRender;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * com.ralvafen.foundation.web.taglib.percent
 * Used For Render PercentComponent
 *
 */
public class HtmlPercentRender extends HtmlNumberRender {
	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.PercentRender";
	protected void renderInput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		super.renderInput(facesContext, component);
		renderSymbol(facesContext, component);
	}
	protected void writeOutputText(FacesContext facesContext,EBaoUIInputBase component,String text,boolean escape)throws IOException{
		super.writeOutputText(facesContext, component, text,escape);
		renderSymbol(facesContext, component);
	}
	private void renderSymbol(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException{
		// The cast means this renderer only works with HtmlPercentComponent; any other component
		// fails here with a ClassCastException.
		HtmlPercentComponent percent = (HtmlPercentComponent)component;

		// the symbol is only rendered when it is displayed after the text
		if (percent.getSymbolPosition().intValue() != 1){
			return;
		}
		// For a value of 50 this appends <span style="margin-left:3px;">%</span>, so the sign sits
		// slightly apart from the number.
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("span", component);
		writer.writeAttribute("style", "margin-left:3px;", null);
		writer.write("%");
        writer.endElement("span");
	}
}
