/*
 * Renders the framework's text-style input components as HTML and decodes their submitted values.
 * encodeEnd picks one of three paths by the component's state: a hidden input, an editable input
 * ("in") wrapped in an error-display layout, or read-only text ("out"). Each path can be preceded
 * by a label table. Client-side scripts are written alongside the markup. On an Ajax request they
 * go to the response writer; otherwise they go to the writer from MemoryWriter.getInstance().
 * decode reads the request parameter named by the client id and queues Ajax change and blur events
 * when this component is the Ajax source.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.foundation.commons.exceptions.AppException;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.ajax.OnBlurEvent;
import com.ralvafen.foundation.web.faces.ajax.OnChangeEvent;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.datatable.DataTable;
import com.ralvafen.foundation.web.taglib.outputlabel.OutputLabelHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HTML;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlTextRendererBase;

public abstract class EBaoUIInputRenderBase extends HtmlTextRendererBase {

	/**
	 * The values getIo() must return for the component to be rendered as an editable field
	 * (IO_TYPE_IN) or as plain text (IO_TYPE_OUT); encodeEnd throws for any other value, null
	 * included.
	 */
	private static final String IO_TYPE_IN = "in";

	private static final String IO_TYPE_OUT = "out";

	/**
	 * A view-level "errorDisplayMode" attribute on the view root takes priority; when it is blank,
	 * the value from PropertiesSystemParameters is used. The result may still be null, which
	 * encodeEnd treats as mode1.
	 */
	private String getErrorDisplayMode(FacesContext facesContext) {
		String errorDisplayMode = (String) facesContext.getViewRoot()
				.getAttributes().get("errorDisplayMode");
		if (StringUtils.isBlank(errorDisplayMode)) {
			errorDisplayMode = (new PropertiesSystemParameters())
					.getDefaultErrorDisplayMode();
		}

		return errorDisplayMode;
	}

	/**
	 * When a label is shown, the input is nested inside a two-row table: label row first, then the
	 * field row. The closing tags at the end must mirror that opening, so both checks read the
	 * same hideLabel value.
	 */
	public void encodeEnd(FacesContext facesContext, UIComponent component)
			throws IOException {
		EBaoUIInputBase inputComponent = (EBaoUIInputBase) component;

		boolean hidden = inputComponent.isHidden();
		if (hidden) {
			// A hidden component gets no label, error frame or read-only path; only the hidden
			// input and, outside simple pages, its client script are written.
			renderHidden(facesContext, inputComponent);

			// initial the hidden component
			if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext))
				this.initHiddenClientComponent(facesContext, inputComponent);
		} else {
			ResponseWriter writer = facesContext.getResponseWriter();

			boolean hideLabel = inputComponent.isHideLabel();
			if (!hideLabel) {
				writer.startElement("table", inputComponent);
				writer.writeAttribute("cellpadding", "0", null);
				writer.writeAttribute("cellspacing", "0", null);

				writer.startElement("tr", inputComponent);
				writer.startElement("td", inputComponent);
				writer.writeAttribute("style",
						"padding-top:3px;padding-bottom:3px", null);
				OutputLabelHelper.outputLabel(facesContext, writer,
						inputComponent);
				writer.endElement("td");
				writer.endElement("tr");

				writer.startElement("tr", inputComponent);
				writer.startElement("td", inputComponent);
			}

			String io = inputComponent.getIo();
			if (IO_TYPE_IN.equals(io)) {
				// The mode string is trimmed before comparison, so " mode2 " selects the
				// image-with-text layout. A null mode falls into the first branch rather than
				// throwing.
				String errorDisplayMode = getErrorDisplayMode(facesContext);
				// Only the first queued message for this client id is used by the layouts; any
				// further messages are not rendered.
				FacesMessage message = getMessageOfComponent(facesContext,
						component);
				if (errorDisplayMode == null
						|| errorDisplayMode.trim().equals("mode1")) {
					renderInputWithErrorDisplayMode_ImageWithTooltip(
							facesContext, component, inputComponent, writer,
							message);
				} else if (errorDisplayMode.trim().equals("mode2")) {
					renderInputWithErrorDisplayMode_ImageWithText(facesContext,
							component, inputComponent, writer, message);
				} else if (errorDisplayMode.trim().equals("mode3")) {
					renderInputWithErrorDisplayMode_TooltipOnly(facesContext,
							component, inputComponent, writer, message);
				} else {
					throw new IllegalArgumentException(
							"Unsupported errorDisplayMode in HtmlPageComponent : "
									+ errorDisplayMode);
				}
			} else if (IO_TYPE_OUT.equals(io)) {
				this.renderOut(facesContext, inputComponent);
			} else {
				throw new IllegalArgumentException(
						"Unsupported component IO type : " + io
								+ ", the component id is : "
								+ inputComponent.getId());
			}

			if (!hideLabel) {
				writer.endElement("td");
				writer.endElement("tr");
				writer.endElement("table");
			}
		}
	}

	/**
	 * Lays out the field in one row and a hidden error tip in a second row. The tip table starts
	 * with display:none, and its ids are derived from the client id. For client id "f:amt" they
	 * are "f:amt_errorTip", "f:amt_errorIcon" and "f:amt_errorTipText". The text div is written
	 * empty here, and the summary only goes into the icon's title attribute.
	 */
	private void renderInputWithErrorDisplayMode_ImageWithText(
			FacesContext facesContext, UIComponent component,
			EBaoUIInputBase inputComponent, ResponseWriter writer,
			FacesMessage message) throws IOException {
		writer.startElement("table", component);
		String wrapId = inputComponent.getWrappedClientId();
		writer.writeAttribute("id", wrapId, null);
		writer.writeAttribute("cellpadding", "0", null);
		writer.writeAttribute("cellspacing", "0", null);
		if (message != null) {
			// The ef-errorFrame class marks the wrapper whenever a message exists, even if its
			// summary is blank and no title is written.
			writer.writeAttribute("class", "ef-errorFrame", null);
		}

		writer.startElement("tr", component);
		writer.startElement("td", component);
		writer.writeAttribute("class", "inputFrame", null);

		this.renderIn(facesContext, inputComponent);

		writer.endElement("td");
		writer.endElement("tr");

		writer.startElement("tr", component);
		writer.startElement("td", component);
		writer.writeAttribute("class", "tipFrame", null);

		writer.startElement("table", component);
		writer.writeAttribute("cellpadding", "0", null);
		writer.writeAttribute("cellspacing", "0", null);
		writer.writeAttribute("style", "margin-top:0px;display:none;", null);
		String errorTipId = inputComponent.getClientId(facesContext)
				+ "_errorTip";
		writer.writeAttribute("id", errorTipId, null);
		writer.startElement("tr", component);
		writer.startElement("td", component);
		writer.startElement("div", component);
		writer.writeAttribute("class", "error_mini", null);
		String errorIconId = inputComponent.getClientId(facesContext)
				+ "_errorIcon";
		writer.writeAttribute("id", errorIconId, null);

		String summary = null;
		if (message != null) {
			summary = message.getSummary();
			if (StringUtils.isNotBlank(summary)) {
				writer.writeAttribute("title", summary, null);
			}
		}

		writer.startElement("div", component);
		String id = inputComponent.getClientId(facesContext) + "_errorTipText";
		writer.writeAttribute("id", id, null);

		writer.writeAttribute("class", "errorTextMode2", null);

		writer.endElement("div");

		writer.startElement("span", component);
		writer.writeAttribute("class", "errorMode2-left-angle", null);
		writer.endElement("span");

		writer.endElement("div");
		writer.endElement("td");
		writer.endElement("tr");
		writer.endElement("td");
		writer.endElement("tr");

		writer.endElement("table");
		writer.endElement("td");
		writer.endElement("tr");

		writer.endElement("table");
	}

	/**
	 * Writes no icon or tip elements; the message summary becomes the title of the wrapper table
	 * itself, so the whole framed field shows it as a tooltip.
	 */
	private void renderInputWithErrorDisplayMode_TooltipOnly(
			FacesContext facesContext, UIComponent component,
			EBaoUIInputBase inputComponent, ResponseWriter writer,
			FacesMessage message) throws IOException {
		writer.startElement("table", component);
		String wrapId = inputComponent.getWrappedClientId();
		writer.writeAttribute("id", wrapId, null);
		writer.writeAttribute("cellpadding", "0", null);
		writer.writeAttribute("cellspacing", "0", null);
		if (message != null) {
			writer.writeAttribute("class", "ef-errorFrame", null);
			String summary = message.getSummary();
			if (StringUtils.isNotBlank(summary)) {
				writer.writeAttribute("title", summary, null);
			}
		}

		writer.startElement("tr", component);
		writer.startElement("td", component);
		writer.writeAttribute("class", "inputFrame", null);
		this.renderIn(facesContext, inputComponent);
		writer.endElement("td");
		writer.endElement("tr");

		writer.endElement("table");
	}

	/**
	 * Puts the field and an error icon side by side in one row. The icon div is always written,
	 * with id clientId + "_errorIcon", and it only carries a title when a message with a non-blank
	 * summary exists.
	 */
	private void renderInputWithErrorDisplayMode_ImageWithTooltip(
			FacesContext facesContext, UIComponent component,
			EBaoUIInputBase inputComponent, ResponseWriter writer,
			FacesMessage message) throws IOException {
		writer.startElement("table", component);
		String wrapId = inputComponent.getWrappedClientId();
		writer.writeAttribute("id", wrapId, null);
		writer.writeAttribute("cellpadding", "0", null);
		writer.writeAttribute("cellspacing", "0", null);
		if (message != null) {
			writer.writeAttribute("class", "ef-errorFrame", null);
		}

		writer.startElement("tr", component);
		writer.startElement("td", component);
		writer.writeAttribute("class", "inputFrame", null);
		this.renderIn(facesContext, inputComponent);
		writer.endElement("td");

		writer.startElement("td", component);
		writer.writeAttribute("class", "tipFrame", null);
		writer.startElement("div", component);
		writer.writeAttribute("class", "errorIcon", null);
		String errorIconId = inputComponent.getClientId(facesContext)
				+ "_errorIcon";
		writer.writeAttribute("id", errorIconId, null);

		if (message != null) {
			String summary = message.getSummary();
			if (StringUtils.isNotBlank(summary)) {
				writer.writeAttribute("title", summary, null);
			}
		}
		writer.endElement("div");
		writer.endElement("td");
		writer.endElement("tr");

		writer.endElement("table");
	}

	/**
	 * Returns the first message queued against this component's client id, or null when there is
	 * none.
	 */
	protected FacesMessage getMessageOfComponent(FacesContext facesContext,
			UIComponent component) {
		Iterator it = facesContext.getMessages(component.getClientId(
				facesContext));

		if (it.hasNext()) {
			return (FacesMessage) it.next();
		} else {
			return null;
		}
	}

	/**
	 * Writes a hidden input whose id and name are both the client id, so decode can read it back
	 * under the same request parameter. The value attribute is left out when the converted value
	 * is null.
	 */
	protected void renderHidden(FacesContext facesContext, UIComponent component)
			throws IOException {

		ResponseWriter writer = facesContext.getResponseWriter();

		String clientId = component.getClientId(facesContext);

		String value = RendererUtils.getStringValue(facesContext, component);

		writer.startElement("input", component);
		writer.writeAttribute("id", clientId, null);
		writer.writeAttribute("name", clientId, null);
		writer.writeAttribute("type", "hidden", null);

		if (null != value) {
			writer.writeAttribute("value", value, "value");
		}

		writer.writeAttribute("submittedByAjax", "true", null);
		writer.endElement("input");
	}

	/**
	 * On simple pages only the bare input is written and no client script follows. Elsewhere,
	 * prefix or appended text places the input in a one-row table with one cell per non-blank
	 * part, and the client object script is written after the markup.
	 */
	protected void renderIn(FacesContext facesContext, EBaoUIInputBase component)
			throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();

		if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
			String prefixText = component.getPrefixText();
			String appendentText = component.getAppendentText();
			if (StringUtils.isBlank(prefixText)
					&& StringUtils.isBlank(appendentText)) {
				this.renderInput(facesContext, component);
			} else {
				writer.startElement("table", component);
				writer.writeAttribute("cellpadding", "0", null);
				writer.writeAttribute("cellspacing", "0", null);
				writer.startElement("tr", component);
				if (StringUtils.isNotBlank(prefixText)) {
					writer.startElement("td", component);
					this.renderPrefixText(facesContext, component, writer,
							prefixText);
					writer.endElement("td");
				}

				writer.startElement("td", component);
				this.renderInput(facesContext, component);
				writer.endElement("td");

				if (StringUtils.isNotBlank(appendentText)) {
					writer.startElement("td", component);
					this.renderAppendentText(facesContext, component, writer,
							appendentText);
					writer.endElement("td");
				}

				writer.endElement("tr");
				writer.endElement("table");
			}

			this.initInputClientComponent(facesContext, component);
		} else {
			this.renderInput(facesContext, component);
		}

		String defaultValue = component.getDefaultValue();
		// A non-blank default value adds a second hidden input named clientId + "_dv_flag" with
		// value "1". The default value itself is not written here.
		if (StringUtils.isNotBlank(defaultValue)) {
			writer.startElement("input", component);
			String clientId = component.getClientId(facesContext);
			writer.writeAttribute("id", clientId + "_dv_flag", null);
			writer.writeAttribute("name", clientId + "_dv_flag", null);
			writer.writeAttribute("type", "hidden", null);
			writer.writeAttribute("value", "1", null);
			writer.endElement("input");
		}
	}

	/**
	 * The span id is clientId + ":prefixText", e.g. "f:amt:prefixText". The text goes through
	 * write rather than writeText, so it is emitted as given and not escaped.
	 */
	protected void renderPrefixText(FacesContext facesContext,
			EBaoUIInputBase component, ResponseWriter writer, String prefixText)
			throws IOException {
		String prependTextId = component.getClientId(facesContext)
				+ ":prefixText";
		writer.startElement("span", component);
		writer.writeAttribute("id", prependTextId, null);
		writer.writeAttribute("style", "margin-right:3px;", null);
		writer.write(prefixText);
		writer.endElement("span");
	}

	/**
	 * Same as renderPrefixText but on the right side, with id clientId + ":appendentText" and a
	 * left margin instead of a right one.
	 */
	protected void renderAppendentText(FacesContext facesContext,
			EBaoUIInputBase component, ResponseWriter writer,
			String appendentText) throws IOException {
		String appendentTextId = component.getClientId(facesContext)
				+ ":appendentText";
		writer.startElement("span", component);
		writer.writeAttribute("id", appendentTextId, null);
		writer.writeAttribute("style", "margin-left:3px;", null);
		writer.write(appendentText);
		writer.endElement("span");
	}

	/**
	 * Returns true when there is no binding or the bound method returns null; otherwise it returns
	 * the method's Boolean result. The method is called with the context, component and writer as
	 * arguments. An AbortProcessingException wrapped in an EvaluationException is rethrown
	 * unwrapped, while any other EvaluationException propagates as is.
	 */
	protected boolean executeBeforeAndAfterMethodBinding(
			MethodBinding executionMethodBinding, FacesContext facesContext,
			EBaoUIInputBase component, ResponseWriter writer)
			{
		if (executionMethodBinding != null) {
			try {
				Boolean returnValue = (Boolean) executionMethodBinding.invoke(
						facesContext, new Object[] { facesContext, component,
								writer });

				if (returnValue == null) {
					return true;
				} else {
					return returnValue.booleanValue();
				}
			} catch (EvaluationException e) {
				Throwable cause = e.getCause();

				if (cause != null
						&& cause instanceof AbortProcessingException) {
					throw (AbortProcessingException) cause;
				} else {
					throw e;
				}
			}
		}
		
		return true;
	}

	/**
	 * Calls the binding with the context, component, table and the table's current row data. The
	 * table must be positioned on an available row, since UIData.getRowData throws
	 * IllegalArgumentException otherwise. Exceptions are unwrapped the same way as in
	 * executeBeforeAndAfterMethodBinding.
	 */
	protected void executeOnRenderTableRowMethodBinding(
			MethodBinding executionMethodBinding, FacesContext facesContext,
			EBaoUIInputBase component, UIData uiData)
			{
		if (executionMethodBinding != null) {
			Object currentRowData = uiData.getRowData();

			try {
				executionMethodBinding.invoke(facesContext,
						new Object[] { facesContext, component, uiData,
								currentRowData });
			} catch (EvaluationException e) {
				Throwable cause = e.getCause();

				if (cause != null
						&& cause instanceof AbortProcessingException) {
					throw (AbortProcessingException) cause;
				} else {
					throw e;
				}
			}
		}
	}

	protected void renderOut(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		renderOutput(facesContext, component);

		// An empty mask rule passes this null check but then makes writeMask return without
		// writing a script.
		if (component.getMaskRule() != null) {
			writeMask(facesContext, component, facesContext.getResponseWriter());
		}
	}

	/**
	 * A blank value produces only "&nbsp;" and no span, so no element with the wrapped or plain
	 * client id exists for that component.
	 */
	protected void renderOutput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();

		String value = RendererUtils.getStringValue(
				facesContext, component);
		
		if (StringUtils.isNotBlank(value)) {
			writer.startElement("span", component);

			// The outer span uses the wrapped client id; the client id itself
			// is given to the inner text span.
			String wrapId = component.getWrappedClientId();
			writer.writeAttribute("id", wrapId, null);

			String styleClass = component.getStyleClass();
			if (StringUtils.isBlank(styleClass)) {
				styleClass = "outputText";
			}
			writer.writeAttribute("class", styleClass, null);

			// Write width attribute
			StringBuilder styles = new StringBuilder(100);
			String width = component.getWidth();
			if (StringUtils.isNotBlank(width)) {
				styles.append("width").append(":").append(width).append(";");
			}

			// Write text alignment attribute
			styles.append(getTextAlignmentStyle(component));

			String style = component.getStyle();
			if (StringUtils.isNotBlank(style)) {
				styles.append(style);
			}

			writer.writeAttribute("style", styles, null);
			
			String prefixText = component.getPrefixText();
			if (StringUtils.isNotBlank(prefixText)) {
				renderPrefixText(facesContext, component, writer, prefixText);

			}

			// Escaping follows the component's escape attribute, unless the
			// enclosing data table renders its columns as HTML.
			boolean escape = component.isEscape();
			UIData uiData = component.findUIData(component);
			if ((Object) uiData instanceof DataTable) {
				DataTable table = (DataTable) (Object) uiData;
				boolean renderAsHtml = table.isRenderColumnAsHtml();
				escape = escape && !renderAsHtml;
			}
			writeOutputText(facesContext, component, value, escape);

			String appendentText = component.getAppendentText();
			if (StringUtils.isNotBlank(appendentText)) {
				renderAppendentText(facesContext, component, writer,
						appendentText);
			}

			writer.endElement("span");
		} else {
			writer.write("&nbsp;");
		}
	}

	/**
	 * The inner span takes the plain client id and every component attribute except the facelets
	 * mark id. Blank text writes nothing at all.
	 */
	protected void writeOutputText(FacesContext facesContext,
			EBaoUIInputBase component, String text, boolean escape)
			throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();

		if (StringUtils.isNotBlank(text)) {
			writer.startElement("span", component);
			String clientId = component.getClientId(facesContext);
			writer.writeAttribute("id", clientId, null);

			Map<String, Object> attributeMap = component.getAttributes();
			Iterator<Entry<String, Object>> it = attributeMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Entry<String, Object> entry = it.next();
				if (!"com.sun.facelets.mark_id"
						.equalsIgnoreCase(entry.getKey())) {
					writer.writeAttribute(entry.getKey(), entry.getValue(),
							null);
				}
			}

			// writeText escapes markup characters in the value, while write emits it as raw HTML.
			if (escape) {
				writer.writeText(text, "value");
			} else {
				writer.write(text);
			}

			writer.endElement("span");
		}
	}

	/**
	 * The input's id and name are both the client id, which is the key decode later looks up in
	 * the request parameters. Pass-through attributes are written without "disabled", and disabled
	 * is added separately only when the check is true.
	 */
	protected void renderInput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {

		ResponseWriter writer = facesContext.getResponseWriter();

		String clientId = component.getClientId(facesContext);

		String value = RendererUtils.getStringValue(facesContext, component);
		writer.startElement("input", component);
		writer.writeAttribute("id", clientId, null);
		writer.writeAttribute("name", clientId, null);
		writer.writeAttribute("type", "text", null);
		if (null != value) {
			writer.writeAttribute("value", value, "value");
		}

		String className = component.getClassName();
		// The class attribute is written even when getClassName returns null.
		writer.writeAttribute("class", className, null);

		// Write width attribute
		StringBuilder styles = new StringBuilder(100);
		String width = component.getWidth();
		if (StringUtils.isNotBlank(width)) {
			styles.append("width").append(":").append(width).append(";");
		}

		// Write text alignment attribute
		styles.append(getTextAlignmentStyle(component));

		String style = component.getStyle();
		if (StringUtils.isNotBlank(style)) {
			styles.append(style);
		}

		writer.writeAttribute("style", styles, null);

		HtmlRendererUtils.renderHTMLAttributes(writer, (UIComponent) component,
				HTML.INPUT_PASSTHROUGH_ATTRIBUTES_WITHOUT_DISABLED);

		if (isDisabled(facesContext, component)) {
			writer.writeAttribute("disabled", Boolean.TRUE, null);
		}

		// Runs last so that component attributes, fieldN bindings and event handlers are added to
		// the same input element before it is closed.
		renderUnKnowAttributes(facesContext, component);

		writer.endElement("input");
	}

	/**
	 * An explicit textAlignment wins, e.g. "center" gives "text-align:center;". Without it, the
	 * right-align flag picks "text-align:right;" or "text-align:left;", so the result is never
	 * empty.
	 */
	protected String getTextAlignmentStyle(EBaoUIInputBase component) {

		StringBuilder alignmentStyle = new StringBuilder(50);

		String textAlignment = component.getTextAlignment();
		if (StringUtils.isNotBlank(textAlignment)) {
			alignmentStyle.append("text-align").append(":")
					.append(textAlignment).append(";");
		} else {
			// Without an explicit alignment, fall back to the component's
			// right-align flag; left is the default.
			boolean isRightTextAlign = component.isRightTextAlign();
			if (isRightTextAlign) {
				alignmentStyle.append("text-align").append(":")
						.append("right;");
			} else {
				alignmentStyle.append("text-align").append(":").append("left;");
			}
		}

		return alignmentStyle.toString();
	}

	/**
	 * Only a Boolean attribute counts. A missing attribute, or a String such as "true", yields
	 * false.
	 */
	private boolean isDisabled(UIComponent component) {
		Object attribute = component.getAttributes().get("disabled");
		if (!(attribute instanceof Boolean)) {
			return false;
		}

		return ((Boolean) attribute).booleanValue();
	}

	/**
	 * Only "in" components read request values; "out" and hidden-by-io components leave their
	 * value untouched. The submitted value is set only when the parameter key is present, so an
	 * absent field keeps its previous submitted value.
	 */
	public void decode(FacesContext facesContext, UIComponent component) {

		EBaoUIInputBase input = (EBaoUIInputBase) component;
		String io = input.getIo();
		if (IO_TYPE_IN.equals(io)) {
			if (component instanceof EditableValueHolder) {
				Map paramMap = facesContext.getExternalContext()
						.getRequestParameterMap();
				String clientId = component.getClientId(facesContext);
				// A disabled component does not take a submitted value.
				if (isDisabled(component)) {
					// Returning here also skips the Ajax event queueing below, so a disabled field
					// never raises change or blur events.
					return;
				}

				if (paramMap.containsKey(clientId)) {
					((EditableValueHolder) component).setSubmittedValue(
							paramMap.get(clientId));
				}

			}

			if (AjaxUtils.isAjaxRequest(facesContext)
					&& AjaxUtils.isSourceComponent(facesContext, component)) {
				if (component instanceof EditableValueHolder) {
					// The old value is the component's current model-side value and the new one is
					// the raw submitted value just set above, so both events carry the unconverted
					// submission. When the request flags both change and blur, both events are
					// queued, change first.
					Object oldValue = input.getValue();
					Object newValue = input.getSubmittedValue();

					if (AjaxUtils.isAjaxOnChangeEvent(facesContext)) {
						component.queueEvent(
								new OnChangeEvent(component, oldValue, newValue));
					}

					if (AjaxUtils.isAjaxOnBlurEvent(facesContext)) {
						component.queueEvent(
								new OnBlurEvent(component, oldValue, newValue));
					}
				}
			}
		}
	}

	/**
	 * Writes a script assigning the component's client-side object expression to the variable
	 * named by getClientObjName, e.g. "a = <expr>;". On Ajax requests the assignment is wrapped in
	 * FacesOne.ready keyed by the client id. Only the variable name is JavaScript-escaped, while
	 * the object expression is written as given.
	 */
	protected void initInputClientComponent(FacesContext facesContext,
			EBaoUIInputBase input) throws IOException {
		ResponseWriter writer = null;
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer = facesContext.getResponseWriter();
		} else {
			writer = MemoryWriter.getInstance();
		}

		String clientId = input.getClientId(facesContext);
		String clientObjName = input.getClientObjName();

		ClientComponent clientComponent = input;
		String componentObj = clientComponent.getClientComponent();

		writer.startElement("script", (UIComponent) input);
		writer.writeAttribute("type", "text/javascript", null);
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer.write("FacesOne.ready('" + clientId + "', function(){");
		}

		writer.write("\n");
		writer.write(escapeJavaScript(clientObjName) + " = " + componentObj
				+ ";");

		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer.write("});");
		}
		writer.endElement("script");
	}

	/**
	 * Registers the current string value under the client object name through EF.put. A null value
	 * becomes an empty string, and both arguments are JavaScript-escaped so quotes cannot end the
	 * literals.
	 */
	protected void initOutputClientComponent(FacesContext facesContext,
			EBaoUIInputBase input) throws IOException {
		ResponseWriter writer = null;
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer = facesContext.getResponseWriter();
		} else {
			writer = MemoryWriter.getInstance();
		}

		String clientObjName = input.getClientObjName();
		String value = RendererUtils.getStringValue(facesContext, input);
		value = (null == value) ? "" : value;

		writer.startElement("script", (UIComponent) input);

		String scriptElementId = FacesHelper.getCurrentInstance()
				.getScriptElementId(facesContext, input);
		writer.writeAttribute("id", scriptElementId, null);

		writer.write("\n");
		writer.write("EF.put('"
				+ StringEscapeUtils.escapeJavaScript(clientObjName) + "', '"
				+ StringEscapeUtils.escapeJavaScript(value) + "');");
		writer.endElement("script");
	}

	/**
	 * Uses the component id, not the client id, with dots turned into underscores. For example,
	 * "policy.no" is registered as "policy_no" through EF.putHD.
	 */
	protected void initHiddenClientComponent(FacesContext facesContext,
			EBaoUIInputBase input) throws IOException {
		ResponseWriter writer = null;
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer = facesContext.getResponseWriter();
		} else {
			writer = MemoryWriter.getInstance();
		}

		String id = input.getId();
		id = id.replace(".", "_");

		String value = RendererUtils.getStringValue(facesContext, input);
		value = (null == value) ? "" : value;

		writer.startElement("script", (UIComponent) input);
		String scriptElementId = FacesHelper.getCurrentInstance()
				.getScriptElementId(facesContext, input);
		writer.writeAttribute("id", scriptElementId, null);

		writer.write("\n");
		writer.write("EF.putHD('" + escapeJavaScript(id) + "', '"
				+ escapeJavaScript(value) + "');");
		writer.endElement("script");
	}

	/**
	 * The writer parameter is replaced by the Ajax response writer or the MemoryWriter instance,
	 * so the caller's writer is not used. A rule that fails the pattern throws AppException with
	 * code -1 before any markup is written.
	 */
	public void writeMask(FacesContext facesContext, EBaoUIInputBase input,
			ResponseWriter writer) throws IOException {
		final String regex = "[\0-\uffff]:((-)?[\\(\\d+,\\d+\\)|\\(\\d+\\),])+(\\|\\(.*\\))?";
		String maskRule = input.getMaskRule();
		if (maskRule == null || "".equals(maskRule)) {
			return;
		} else {
			if (!maskRule.matches(regex)) {
				AppException appException = new AppException(-1L);
				appException.setLocalizedErrorMessage("mask pattern is error.");
				throw appException;
			}
			String clientId = input.getClientId(facesContext);

			if (AjaxUtils.isAjaxRequest(facesContext)) {
				writer = facesContext.getResponseWriter();
			} else {
				writer = MemoryWriter.getInstance();
			}

			writer.startElement("script", null);
			writer.writeAttribute("type", "text/javascript", null);

			// The client id and rule go into single-quoted literals without escaping, so the rule
			// must already have passed the pattern check above.
			writer.write("doMaskOut('" + clientId + "','" + maskRule + "');");

			writer.endElement("script");
		}

	}

	/**
	 * Writes extra attributes onto the element the caller has open, so it must be called between
	 * startElement and endElement. Every component attribute except the facelets mark id is
	 * copied, then bound attributes and non-empty event handlers are added.
	 */
	public static void renderUnKnowAttributes(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		Map<String, Object> attributeMap = component.getAttributes();
		Iterator<Entry<String, Object>> it = attributeMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next();
			if (!"com.sun.facelets.mark_id"
					.equalsIgnoreCase(entry.getKey())) {
				writer.writeAttribute(entry.getKey(), entry.getValue(), null);
			}
		}

		// write the attributes "field0" to "field19"
		for (int i = 0; i < 20; i++) {
			ValueBinding vb = component.getValueBinding(("field" + i));
			if (vb != null) {
				Object value = vb.getValue(facesContext);
				writer.writeAttribute(("field" + i),
						value == null ? "" : value.toString(), null);
			}
		}

		// write the attribute "list"
		ValueBinding listVb = component.getValueBinding(("list"));
		if (listVb != null) {
			Object value = listVb.getValue(facesContext);
			// The "list" and "cId" values are passed to the writer as objects without conversion,
			// unlike the fieldN values.
			writer.writeAttribute(("list"), value, null);
		}

		String oncreate = component.getOncreate();
		if (StringUtils.isNotEmpty(oncreate)) {
			writer.writeAttribute("oncreate", oncreate, null);
		}

		String onactive = component.getOnactive();
		if (StringUtils.isNotEmpty(onactive)) {
			writer.writeAttribute("onactive", onactive, null);
		}

		String onrefresh = component.getOnrefresh();
		if (StringUtils.isNotEmpty(onrefresh)) {
			writer.writeAttribute("onrefresh", onrefresh, null);
		}

		String onblur = component.getOnblur();
		if (StringUtils.isNotEmpty(onblur)) {
			writer.writeAttribute("onblur", onblur, null);
		}

		String onchange = component.getOnchange();
		if (StringUtils.isNotEmpty(onchange)) {
			writer.writeAttribute("onchange", onchange, null);
		}

		String onclick = component.getOnclick();
		if (StringUtils.isNotEmpty(onclick)) {
			writer.writeAttribute("onclick", onclick, null);
		}

		ValueBinding cIdVb = component.getValueBinding("cId");
		if (cIdVb != null) {
			Object value = cIdVb.getValue(facesContext);
			writer.writeAttribute("cId", value, null);

		}

	}

	/**
	 * Returns null for null input. Otherwise the commons-lang escaped text has any remaining
	 * newline characters replaced by backslash-n, so the result fits on one line inside a quoted
	 * script literal.
	 */
	protected String escapeJavaScript(String text) {
		text = StringEscapeUtils.escapeJavaScript(text);
		if (text != null) {
			text = StringUtils.replace(text, "\n", "\\n");
		}

		return text;
	}

}
