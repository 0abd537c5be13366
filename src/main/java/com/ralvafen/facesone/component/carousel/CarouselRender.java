/*
 * Renders a Carousel as a div with these parts: optional prev and next links, a viewport div
 * containing a ul.overview with one li per CarouselItem child, and an optional numbered pager. A
 * script that creates the client-side object follows the div. All markup is written from
 * encodeEnd. Because getRendersChildren returns true, JSF leaves the children to this renderer,
 * and encodeBegin and encodeChildren write nothing. Sizes are emitted with px appended, so width,
 * height, itemWidth and itemHeight are expected as bare numbers.
 */
package com.ralvafen.facesone.component.carousel;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

public class CarouselRender extends HtmlRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.carousel.CarouselRender";

	/**
	 * @see javax.faces.render.Renderer#getRendersChildren()
	 */
	public boolean getRendersChildren() {
		return true;
	}

	/**
	 * @see javax.faces.render.Renderer#encodeBegin(javax.faces.context.FacesContext,
	 *      javax.faces.component.UIComponent)
	 */
	public void encodeBegin(FacesContext facesContext, UIComponent uiComponent)
			throws IOException {
	}

	/**
	 * @see javax.faces.render.Renderer#encodeChildren(javax.faces.context.FacesContext,
	 *      javax.faces.component.UIComponent)
	 */
	public void encodeChildren(FacesContext context, UIComponent uiComponent)
			throws IOException {

	}

	/**
	 * @see javax.faces.render.Renderer#encodeEnd(javax.faces.context.FacesContext,
	 *      javax.faces.component.UIComponent)
	 */
	public void encodeEnd(FacesContext facesContext, UIComponent uiComponent)
			throws IOException {
		Carousel carousel = (Carousel) uiComponent;
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("div", uiComponent);
		// add style class
		if (StringUtils.isNotEmpty(carousel.getStyleClass())) {
			writer.writeAttribute("class", carousel.getStyleClass(), null);
		} else {
			// Falls back to the same class name held in CarouselStyleClass.carouselContainer.
			writer.writeAttribute("class", "ef-carousel-container", null);
		}

		// add style
		String style = "";
		// Outer width and height apply only when the pager is on. The user style is appended after
		// an extra semicolon. For example, width 400, height 200 and style color:red give
		// width:400px;height:200px;;color:red.
		if (StringUtils.isNotEmpty(carousel.getWidth()) && carousel.getPager()) {
			style += "width:" + carousel.getWidth() + "px;";
		}
		if (StringUtils.isNotEmpty(carousel.getHeight()) && carousel.getPager()) {
			style += "height:" + carousel.getHeight() + "px;";
		}
		if (StringUtils.isNotEmpty(carousel.getStyle())) {
			style += ";" + carousel.getStyle();
		}

		if (StringUtils.isNotEmpty(style)) {
			writer.writeAttribute("style", style, null);
		}

		// add id
		writer.writeAttribute("id", carousel.getClientId(facesContext), null);

		if (carousel.getControls()) {
			writer
					.write("<a class=\"buttons prev \" href=\"#\"></a>");
		}

		writer.startElement("div", uiComponent);
		writer.writeAttribute("class", "viewport", null);
		String viewportstyle = "";
		String viewPortW = carousel.getItemWidth();
		String viewPortH = carousel.getItemHeight();

		// When controls are shown, the viewport takes the overall width and height if they are
		// set, overriding the item size. For example, itemWidth 100 with width 400 gives a 400px
		// wide viewport.
		if (carousel.getControls()) {
			if (StringUtils.isNotBlank(carousel.getWidth())) {
				viewPortW = carousel.getWidth();
			}

			if (StringUtils.isNotBlank(carousel.getHeight())) {
				viewPortH = carousel.getHeight();
			}

		}
		if (StringUtils.isNotEmpty(viewPortW)) {
			viewportstyle += "width:" + viewPortW + "px;";
		}
		if (StringUtils.isNotEmpty(viewPortH)) {
			viewportstyle += "height:" + viewPortH + "px;";
		}

		// The style attribute is written even when it is empty.
		writer.writeAttribute("style", viewportstyle, null);
		writer.startElement("ul", uiComponent);
		writer.writeAttribute("class", "overview", null);

		List children = carousel.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				// Children that are not CarouselItem instances are skipped and never rendered.
				if (children.get(i) instanceof CarouselItem) {
					encodeItem(facesContext, carousel, (CarouselItem) children
							.get(i));
				}
			}
		}

		writer.endElement("ul");
		writer.endElement("div");

		if (carousel.getControls()) {
			writer
					.write("<a class=\"buttons next\" href=\"#\"></a>");
		}

		if (carousel.getPager()) {
			encodePager(facesContext, carousel);
		}

		writer.endElement("div");

		// The script is emitted after the container div has been closed.
		encodeJS(facesContext, carousel);

	}

	private void encodeJS(FacesContext facesContext, Carousel carousel)
			throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("script", carousel);
		writer.writeAttribute("type", "text/javascript", null);
		String name = carousel.getClientComponentClassName();

		writer.write("FacesOne.ready('" + carousel.getClientId(facesContext)
				+ "', function(){");

		// Assigns the instance to a script variable named by the component id, so that id must be
		// a valid JavaScript identifier. The element itself is addressed by the client id.
		writer.write(carousel.getId() + " = new " + name + "('"
				+ carousel.getClientId(facesContext) + "',"
				+ carousel.getClientComponentConfig() + ");\n" + ";");

		writer.write("});");

		writer.endElement("script");
	}

	private void encodePager(FacesContext facesContext, Carousel carousel)
			throws IOException {
		// Counts only CarouselItem children, the same ones encodeItem emits, so each page link
		// lines up with a slide.
		int count = 0;
		List children = carousel.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i) instanceof CarouselItem) {
					count++;
				}
			}
		}

		// With no items, nothing is written, not even the clearing div.
		if (count > 0) {
			ResponseWriter writer = facesContext.getResponseWriter();
			writer.startElement("div", carousel);
			writer.writeAttribute("style", "clear:both;", null);
			writer.endElement("div");
			writer.startElement("ul", carousel);
			writer.writeAttribute("class", "pager", null);
			for (int i = 0; i < count; i++) {
				writer.startElement("li", carousel);
				// rel is zero-based while the label is one-based: three items give rel 0, 1, 2,
				// labelled 1, 2, 3.
				writer.write("<a href=\"#\" class=\"pagenum\" rel=\""+i+"\">"+(i+1)+"</a>");
				writer.endElement("li");
			}
			writer.endElement("ul");
		}

	}

	private void encodeItem(FacesContext facesContext, Carousel carousel,
			CarouselItem carouselItem) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("li", carouselItem);
		String style = "";
		// Every item gets the same size, taken from the carousel. The style attribute is written
		// even when it is empty.
		if (StringUtils.isNotEmpty(carousel.getItemWidth())) {
			style += "width:" + carousel.getItemWidth() + "px;";
		}
		if (StringUtils.isNotEmpty(carousel.getItemHeight())) {
			style += "height:" + carousel.getItemHeight() + "px;";
		}
		writer.writeAttribute("style", style, null);
		// renderChild encodes the CarouselItem and its children inside the li.
		RendererUtils.renderChild(facesContext, carouselItem);
		writer.endElement("li");
	}
	
	String escapeJavaScript(String value) {
		// StringEscapeUtils.escapeJavaScript returns null for null input, hence the check before
		// replacing newlines.
		value = StringEscapeUtils.escapeJavaScript(value);
		if (value != null) {
			value = StringUtils.replace(value, "\n", "\\n");
		}
		return value;
	}
}
