/*
 * Renders the year-month input. In edit mode it writes a one-row table with a year text field, a
 * localized year label, a month text field and a localized month label, then a hidden input that
 * carries the value. In read-only mode it writes a span with the value formatted by a date
 * pattern. The visible fields take ids from the client id with _year and _month suffixes, while
 * the hidden input uses the client id itself as its id and name. The component's yearOnly flag
 * shapes both the hidden value and the output pattern.
 */
package com.ralvafen.foundation.web.taglib.yearmonth;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputRenderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;

public class HtmlYearMonthRender extends EBaoUIInputRenderBase {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.taglibs.YearMonthRender";

	/**
	 * RenderHiddenInput
	 * 
	 * @param facesContext
	 *            FacesContext
	 * @param component
	 *            HtmlYearMonthComponent
	 * @throws IOException
	 */
	protected void renderHiddenInput(FacesContext facesContext,
			HtmlYearMonthComponent component) throws IOException {
		String clientId = component.getClientId(facesContext);

		String date = RendererUtils.getStringValue(facesContext, component);
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("input", component);
		writer.writeAttribute("type", "hidden", null);
		writer.writeAttribute("id", clientId, null);
		writer.writeAttribute("name", clientId, null);
		// A blank value leaves the value attribute out entirely.
		if (StringUtils.isNotBlank(date)) {
			// With yearOnly, the month is forced to 01: the text before the first hyphen is kept
			// and -01 is appended. A value shaped yyyy-MM becomes yyyy-01, and a value with no
			// hyphen keeps its whole text before -01.
			if (component.isYearOnly()) {
				date = StringUtils.substringBefore(date, "-") + "-01";
			}
			writer.writeAttribute("value", date, null);
		}
		writer.endElement("input");
	}

	protected void renderYearField(FacesContext facesContext,
			HtmlYearMonthComponent component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		String clientId = component.getClientId(facesContext);
		writer.startElement("input", component);
		writer.writeAttribute("id", clientId + "_year", null);
		writer.writeAttribute("type", "text", null);
		// Four characters fit a year; the month field allows two.
		writer.writeAttribute("maxlength", 4, null);
		String className = component.getClassName() + " "
				+ YearMonthStyleClass.YEAR_CLASS;
		writer.writeAttribute("class", className, null);
		// Passthrough attributes are written without disabled, which is set only from isDisabled
		// on the next lines, so both fields follow the component's disabled state.
		HtmlRendererUtils.renderHTMLAttributes(writer, component,
				HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);
		if (isDisabled(facesContext, component)) {
			writer.writeAttribute("disabled", Boolean.TRUE, null);
		}
		writer.endElement("input");
	}

	protected void renderMonthField(FacesContext facesContext,
			HtmlYearMonthComponent component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		String clientId = component.getClientId(facesContext);
		writer.startElement("input", component);
		writer.writeAttribute("id", clientId + "_month", null);
		writer.writeAttribute("type", "text", null);
		writer.writeAttribute("maxlength", 2, null);
		String className = component.getClassName() + " "
				+ YearMonthStyleClass.MONTH_CLASS;
		writer.writeAttribute("class", className, null);
		HtmlRendererUtils.renderHTMLAttributes(writer, component,
				HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);
		if (isDisabled(facesContext, component)) {
			writer.writeAttribute("disabled", Boolean.TRUE, null);
		}
		writer.endElement("input");

	}

	@Override
	protected void renderInput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		HtmlYearMonthComponent yearMonthComponent = (HtmlYearMonthComponent) component;
		ResponseWriter writer = facesContext.getResponseWriter();
		
		// Zero cellpadding and cellspacing remove the gaps between the four cells.
		writer.startElement("table", component);
		writer.writeAttribute("cellpadding", "0", null);
		writer.writeAttribute("cellspacing", "0", null);
		writer.startElement("tr", component);
		writer.startElement("td", component);
		renderYearField(facesContext, yearMonthComponent);
		writer.endElement("td");	
		
		writer.startElement("td", component);
		writer.write(JSFHelper.getResource("year"));
		writer.endElement("td");	
		
		writer.startElement("td", component);
		renderMonthField(facesContext, yearMonthComponent);
		writer.endElement("td");	
		
		writer.startElement("td", component);	
		writer.write(JSFHelper.getResource("month"));	
		writer.endElement("td");
		
		writer.endElement("tr");
		writer.endElement("table");
		
		// hidden
		renderHiddenInput(facesContext, yearMonthComponent);
	}

	@Override
	protected void renderOutput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		HtmlYearMonthComponent yearMonthComponent = (HtmlYearMonthComponent) component;
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("span", component);
		String clientId = component.getClientId(facesContext);
		// The span takes the client id as its id, the same id the hidden input uses in edit mode.
		writer.writeAttribute("id", clientId, null);
		String styleClass = component.getStyleClass();
		if (StringUtils.isBlank(styleClass)) {
			styleClass = "outputText";
		}
		writer.writeAttribute("class", styleClass, null);
		// The pattern is yyyy with yearOnly and yyyy-MM otherwise. SimpleDateFormat.format accepts
		// a Date or a Number and throws IllegalArgumentException for other value types, while a
		// null value leaves the span empty.
		SimpleDateFormat fmt = null;
		if (yearMonthComponent.isYearOnly()) {
			fmt = new SimpleDateFormat("yyyy");
		} else {
			fmt = new SimpleDateFormat("yyyy-MM");
		}
		Object value = yearMonthComponent.getValue();
		if (value != null) {
			writer.write(fmt.format(value));
		}
		writer.endElement("span");
	}

}
