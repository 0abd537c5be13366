package com.ralvafen.foundation.web.taglib.base;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Per-request buffer for the start-up scripts the components write during a full page render;
 * HtmlFormRenderer writes the collected text once inside FacesOne.ready(...) and clears it. Only
 * the script text is kept: the script elements and their attributes the renderers open are
 * dropped, as the text goes into the form's own script element.
 */
public class MemoryWriter extends ResponseWriter {

	/**
	 * The class name is the request-map key, so every component rendering in one request shares a
	 * single buffer.
	 */
	private static final String REQUEST_KEY = MemoryWriter.class.getName();

	private final StringBuilder content = new StringBuilder();

	/**
	 * The writer of the current request, made on first use.
	 */
	public static MemoryWriter getInstance() {
		// Needs a current FacesContext. Outside a JSF request there is none, and this line fails
		// before the map is reached.
		Map requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
		MemoryWriter writer = (MemoryWriter) requestMap.get(REQUEST_KEY);
		if (writer == null) {
			writer = new MemoryWriter();
			requestMap.put(REQUEST_KEY, writer);
		}
		return writer;
	}

	public String getContent() {
		return content.toString();
	}

	public void clear() {
		// Only the length is reset, and the same buffer is reused for the rest of the request.
		content.setLength(0);
	}

	public String getContentType() {
		return "text/html";
	}

	public String getCharacterEncoding() {
		return "UTF-8";
	}

	/**
	 * Flushing and closing keep the collected text, and only clear empties it.
	 */
	public void flush() throws IOException {
	}

	public void close() throws IOException {
	}

	public void startDocument() throws IOException {
	}

	public void endDocument() throws IOException {
	}

	public void startElement(String name, UIComponent component) throws IOException {
	}

	public void endElement(String name) throws IOException {
	}

	public void writeAttribute(String name, Object value, String property) throws IOException {
	}

	public void writeURIAttribute(String name, Object value, String property) throws IOException {
	}

	public void writeComment(Object comment) throws IOException {
	}

	/**
	 * Null text adds nothing. Any other object is appended in its toString form.
	 */
	public void writeText(Object text, String property) throws IOException {
		if (text != null) {
			content.append(text);
		}
	}

	public void writeText(char[] text, int off, int len) throws IOException {
		content.append(text, off, len);
	}

	public void write(char[] cbuf, int off, int len) throws IOException {
		content.append(cbuf, off, len);
	}

	/**
	 * The given writer is ignored. The clone is a fresh empty buffer outside the request map, so
	 * text written to it never appears in getInstance().getContent().
	 */
	public ResponseWriter cloneWithWriter(Writer writer) {
		return new MemoryWriter();
	}
}
