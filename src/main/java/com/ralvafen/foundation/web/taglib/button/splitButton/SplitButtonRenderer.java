/*
 * Renders a SplitButton as an easyui anchor, an optional dropdown menu of ButtonItem children, an
 * easyui parse script and a hidden submit input. It also decodes submissions of that input into
 * action events. The visible anchor and each menu item only forward clicks to other elements by
 * id. The hidden input named clientId plus "_splitBtn" is what posts the form. All markup is
 * written in encodeBegin, while encodeChildren and encodeEnd write nothing. Children appear only
 * as menu entries and as hidden form parameters built from UIParameter children.
 */
package com.ralvafen.foundation.web.taglib.button.splitButton;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;
import com.ralvafen.foundation.web.taglib.button.buttonItem.ButtonItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionEvent;

import org.apache.myfaces.renderkit.html.HtmlButtonRenderer;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlFormRendererBase;
import org.apache.myfaces.shared_impl.renderkit.html.util.FormInfo;
import org.apache.myfaces.shared_impl.renderkit.html.util.JavascriptUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * <b>SplitButtonRenderer.</b>
 * 
 */
public class SplitButtonRenderer extends HtmlButtonRenderer {

	/**
	 * Renderer type
	 */
	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.button.splitButton.SplitButtonRenderer";

	@Override
	public void decode(FacesContext facesContext, UIComponent uiComponent) {
		// The superclass decode runs first. This button's own click is detected separately by the
		// hidden input's name being present among the request parameters, which a submit input
		// only sends when it was the one activated.
		super.decode(facesContext, uiComponent);
		SplitButton splitButton = (SplitButton) uiComponent;
		String clientId = splitButton.getClientId(facesContext) + "_splitBtn";
		Map paramMap = facesContext.getExternalContext().getRequestParameterMap();
		if (paramMap.containsKey(clientId)) {

			// The event is queued on the component itself. When transmitted, which is the default,
			// UIParameter children are also copied into DataContext.
			uiComponent.queueEvent(new ActionEvent(splitButton));
			if (splitButton.isTransmitted()) {
				transmitParamsToNextView(splitButton);
			}
		}
	}

	/**
	 * Each UIParameter child's name and value are put into DataContext, and the collected names
	 * are passed to applyDataToNextView so the data reaches the next view.
	 */
	private void transmitParamsToNextView(SplitButton splitButton) {
		ArrayList<String> paramKeys = new ArrayList<String>();

		for (Iterator it = getChildren(splitButton).iterator(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			if (child instanceof UIParameter) {
				String name = ((UIParameter) child).getName();
				Object value = ((UIParameter) child).getValue();

				paramKeys.add(name);
				DataContext.put(name, value);
			}

			if (paramKeys.size() > 0) {
				DataContext.applyDataToNextView(paramKeys.toArray(new String[0]));
			}
		}
	}

	@Override
	public void encodeBegin(FacesContext facesContext, UIComponent component) throws IOException {
		SplitButton splitButton = (SplitButton) component;
		// This order fixes the output: anchor and menu first, then the script, then the hidden
		// submit input.
		encodeMarkup(facesContext, splitButton);
		encodeScript(facesContext, splitButton);
		this.renderRealButton(facesContext, splitButton);
	}

	@Override
	public void encodeChildren(FacesContext facesContext, UIComponent component) throws IOException {
	}

	@Override
	public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
	}

	protected void encodeMarkup(FacesContext facesContext, SplitButton splitButton) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		String clientId = splitButton.getClientId(facesContext);
		String clientBtnId = splitButton.getClientId(facesContext) + "_splitBtn";
		String value = (String) splitButton.getValue();

		writer.startElement("span", splitButton);
		writer.writeAttribute("type", "padding:5px;border:1px solid #ddd;", null);

		writer.startElement("a", splitButton);
		writer.writeAttribute("id", clientId + "_splitButton", null);
		writer.writeAttribute("name", clientId + "_splitButton", null);
		String style = splitButton.getStyle();
		if (style != null) {
			writer.writeAttribute("style", style, null);
		}
		writer.writeAttribute("href", "javascript:void(0)", null);
		// The anchor forwards its click to the hidden submit input written by renderRealButton,
		// whose id carries the same "_splitBtn" suffix.
		writer.writeAttribute("onclick", "javascript:document.getElementById('" + clientBtnId + "').click();", null);

		// With at least one rendered ButtonItem child, type "menu" gives a menubutton and any
		// other type gives a splitbutton. With no such child the result is a plain linkbutton.
		if (isNeedRenderChildren(splitButton)) {
			if ("menu".equals(splitButton.getType())) {
				writer.writeAttribute("class", "easyui-menubutton", null);
			} else {
				writer.writeAttribute("class", "easyui-splitbutton", null);
			}
		} else {
			writer.writeAttribute("class", "easyui-linkbutton", null);
		}

		String icon = splitButton.getIcon();
		// For example, clientId "form:save" gives "form_save_children_menu", the same id
		// renderButtonItem puts on the menu div.
		String menuId = (clientId + "_children_menu").replace(":", "_");// 使用":" 分隔的clientId在jquery中不好识别
		if (isNeedRenderChildren(splitButton)) {
			// The menu option points easyui at that div through an id selector, and the icon
			// string is inserted as is.
			writer.writeAttribute("data-options", "menu:'#" + menuId + "',iconCls:'" + icon + "'", null);
		} else {
			writer.writeAttribute("data-options", "iconCls:'" + icon + "'," + "plain:true", null);
		}

		// The label is the component value, written as escaped text.
		writer.writeText(value, null);
		writer.endElement("a");
		writer.endElement("span");
		if (isNeedRenderChildren(splitButton)) {
			this.renderButtonItem(facesContext, splitButton);
		}
	}

	/**
	 * True as soon as one child is a ButtonItem that is rendered; UIParameter and other children
	 * do not count.
	 */
	private boolean isNeedRenderChildren(SplitButton splitButton) {
		List<?> childrens = splitButton.getChildren();
		for (int i = 0; i < childrens.size(); i++) {
			UIComponent children = (UIComponent) childrens.get(i);
			if (children instanceof ButtonItem && children.isRendered()) {
				return true;
			}
		}
		return false;

	}

	protected void encodeScript(FacesContext facesContext, SplitButton splitButton) throws IOException {
		ResponseWriter writer = null;
		// Ajax responses get the script written inline, while full page requests write it into the
		// shared MemoryWriter buffer.
		if (AjaxUtils.isAjaxRequest(facesContext)) {
			writer = facesContext.getResponseWriter();
		} else {
			writer = MemoryWriter.getInstance();
		}

		String content = MemoryWriter.getInstance().getContent();

		// The parse call is written only when the buffer has content that does not yet contain it,
		// so several buttons on one page add it once. The check reads the MemoryWriter buffer even
		// for ajax requests.
		if (null != content && content.indexOf("$.parser.parse();") == -1) {
			writer.startElement("script", splitButton);
			writer.writeAttribute("type", "text/javascript", null);
			writer.write("\n");
			writer.write("$.parser.parse();");
			writer.endElement("script");
		}

	}

	public void renderButtonItem(FacesContext facesContext, SplitButton splitButton) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		String clientId = splitButton.getClientId(facesContext);
		String menuId = (clientId + "_children_menu").replace(":", "_");// 使用":"
																		// 分隔的clientId在jquery中不好识别
		writer.startElement("div", splitButton);
		writer.writeAttribute("id", menuId, null);
		writer.writeAttribute("type", "width:150px;", null);

		List<?> childrens = splitButton.getChildren();
		// Children are visited in order, and non-ButtonItem or unrendered children are skipped. A
		// "separator" item becomes a menu-sep div; any other item becomes a div whose click
		// forwards to the item's "_menuBtn" element.
		for (int i = 0; i < childrens.size(); i++) {
			UIComponent children = (UIComponent) childrens.get(i);
			if (children instanceof ButtonItem && children.isRendered()) {

				ButtonItem buttonItem = (ButtonItem) children;
				String type = buttonItem.getType();
				if ("separator".equals(type)) {
					writer.startElement("div", buttonItem);
					writer.writeAttribute("class", "menu-sep", null);
					writer.endElement("div");
					continue;
				}

				String itemClientBtnId = buttonItem.getClientId(facesContext) + "_menuBtn";
				String itemValue = (String) buttonItem.getValue();

				writer.startElement("div", buttonItem);
				writer.writeAttribute("onclick",
						"javascript:document.getElementById('" + itemClientBtnId + "').click();", null);
				String itemIcon = buttonItem.getIcon();
				writer.writeAttribute("data-options", "iconCls:'" + itemIcon + "'", null);
				writer.writeText(itemValue, null);
				writer.endElement("div");
			}
		}

		writer.endElement("div");
	}

	/**
	 * Renders the hidden submit button that the visible link clicks.
	 */
	public void renderRealButton(FacesContext facesContext, SplitButton splitButton) throws IOException {
		// Rendering fails unless the component is a UICommand.
		RendererUtils.checkParamValidity(facesContext, splitButton, UICommand.class);
		String clientId = splitButton.getClientId(facesContext) + "_splitBtn";

		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("span", null);
		writer.writeAttribute("style", "display:none", null);
		writer.startElement("input", null);
		// This is the same id and name that decode looks for among the request parameters.
		writer.writeAttribute("id", clientId, "id");
		writer.writeAttribute("name", clientId, "id");
		ExternalContext externalContext = facesContext.getExternalContext();
		writer.writeAttribute("type", "submit", "type");

		Object value = splitButton.getValue();
		if (value != null) {
			writer.writeAttribute("value", value, "value");
		}
		if (JavascriptUtils.isJavascriptAllowed(externalContext)) {
			// The onclick script is attached only when JavaScript is allowed for this request.
			StringBuffer onClick = this.buildOnClick(splitButton, facesContext, writer);

			writer.writeAttribute("onclick", onClick.toString(), null);
		}

		if (isDisabled(facesContext, splitButton)) {
			// Attribute is only rendered if component is disabled, since
			// otherwise the default value is false.
			writer.writeAttribute("disabled", Boolean.TRUE, "disabled");
		}
		writer.endElement("input");
		writer.endElement("span");

		// The enclosing form's scroll-position hidden input is rendered if needed, which relies on
		// a form being found around the button.
		FormInfo formInfo = findNestingForm(splitButton, facesContext);
		UIComponent nestingForm = formInfo.getForm();
		HtmlFormRendererBase.renderScrollHiddenInputIfNecessary(nestingForm, facesContext, writer);
	}

	@Override
	protected StringBuffer buildOnClick(UIComponent component, FacesContext facesContext, ResponseWriter writer)
			throws IOException {

		StringBuffer sbuf = new StringBuffer();

		// Simple pages get an empty onclick
		if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
			SplitButton splitButton = (SplitButton) component;
			// Without confirmation, the superclass onclick is used unchanged. With it, the script
			// first returns false unless the button object's beforeclickPassed is set. It then
			// shows the "_confirm" dialog and returns false until confirmed is set, and only after
			// that runs the superclass script.
			if (!Boolean.TRUE.equals(splitButton.getConfirmEnabled())) {
				sbuf = super.buildOnClick(component, facesContext, writer);
			} else {
				// These ids are used as JavaScript names: an id "save" yields references to
				// save.confirmed and save_confirm.show().
				String buttonClientId = FacesHelper.getCurrentInstance().getComponentId(splitButton);
				String confirmClientId = buttonClientId + "_confirm";
				sbuf.append("if(" + "!" + buttonClientId + ".beforeclickPassed" + ")" + "return false;");
				sbuf.append("if(" + "!" + buttonClientId + ".confirmed" + ")" + "{");
				sbuf.append(confirmClientId + ".show();" + "return false;");
				sbuf.append("}");
				sbuf.append(super.buildOnClick(component, facesContext, writer));
			}
			FormInfo formInfo = findNestingForm(component, facesContext);
			UIComponent nestingForm = formInfo.getForm();
			String formName = formInfo.getFormName();
			StringBuffer params = addChildParameters(component, nestingForm);
			// A length above 2 means the array holds more than "[]", that is, at least one
			// parameter.
			if (params.length() > 2) {
				sbuf.append("addFormHiddenParams").append("('").append(formName).append("',").append(params).append(
						");");
			}
			// Only type "button" with ajax enabled appends return false, so the default "split"
			// type still submits normally.
			if (splitButton.getType().equalsIgnoreCase("button") && splitButton.isAjaxEnabled()) {
				sbuf.append("return false;");
			}
			return sbuf;
		}

		return sbuf;
	}

	/**
	 * Builds a JavaScript array literal of name/value pairs from UIParameter children and
	 * registers each name as a hidden form parameter. Parameters a=1 and b=null give
	 * [['a','1'],['b','']].
	 */
	private StringBuffer addChildParameters(UIComponent component, UIComponent nestingForm) throws IOException {
		StringBuffer params = new StringBuffer();
		String strParamValue;
		params.append("[");
		for (Iterator it = getChildren(component).iterator(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			if (child instanceof UIParameter) {
				String name = ((UIParameter) child).getName();
				// An unnamed UIParameter stops rendering with an IllegalArgumentException.
				if (name == null) {
					throw new IllegalArgumentException(
							"Unnamed parameter value not allowed within command link.");
				}

				addHiddenCommandParameter(FacesContext.getCurrentInstance(),
						nestingForm, name);

				Object value = ((UIParameter) child).getValue();
				strParamValue = value != null ? value.toString() : "";

				// A comma is needed only once the buffer holds more than the opening bracket, that
				// is, from the second pair on.
				if (params.length() > 1) {
					params.append(",");
				}
				params.append("['");
				// Names and values are escaped so they fit inside single-quoted JavaScript
				// strings.
				params.append(JavascriptUtils.encodeString(name));
				params.append("','");
				params.append(JavascriptUtils.encodeString(strParamValue));
				params.append("']");
			}
		}
		params.append("]");
		return params;
	}

}
