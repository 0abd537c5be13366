/*
 * Draws the radio table as an HTML table: a hidden input from the superclass, then one row per
 * code-table entry holding a radio button and its label, all sharing one name so the browser
 * treats them as a group. The component's children are drawn only in an extra row directly under
 * the checked entry. That is why this renderer claims child rendering and leaves encodeChildren
 * empty. Element ids follow the clientId_code pattern that the controller's script relies on.
 */
package com.ralvafen.facesone.component.radiotablepanel;

import com.ralvafen.facesone.component.codetable.CodeTableRender;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

public class RadioTablePanelRender extends CodeTableRender {

	public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.RadioTableRender";

	public boolean getRendersChildren() {
		return true;
	}

	protected void renderInput(FacesContext facesContext,
			EBaoUIInputBase component) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		RadioTablePanel checkBoxPanel = (RadioTablePanel) component;
		List[] codeTable = checkBoxPanel.getCodeTable();

		this.renderHiddenInput(facesContext, component);
		this.writeRadioGroup(facesContext, component, writer, codeTable);

	}

	// children are rendered inside writeRadioGroup under the checked item
	public void encodeChildren(FacesContext context, UIComponent component)
			throws IOException {

	}

	/**
	 * 写单选框
	 * 
	 * @param writer
	 * @throws IOException
	 */
	protected void writeRadioGroup(FacesContext facesContext,
			EBaoUIInputBase checkBoxPanel, ResponseWriter writer,
			List[] codeTable) throws IOException {
		// Index 0 holds codes and index 2 descriptions. The loop reads descList at every index of
		// idList, so descList must be at least as long.
		List idList = codeTable[0];
		List descList = codeTable[2];

		// get value
		String value = RendererUtils.getStringValue(facesContext,
				checkBoxPanel);
		boolean readonly = checkBoxPanel.isReadonly();
		boolean disabled = checkBoxPanel.isDisabled();

		// 站位处理
		writer.startElement("table", checkBoxPanel);
		writer.writeAttribute("CELLPADDING", "0", null);
		writer.writeAttribute("CELLSPACING", "0", null);
		if (StringUtils.isNotBlank(checkBoxPanel.getStyleClass())) {
			writer.writeAttribute("class", checkBoxPanel.getStyleClass(), null);
		}
		if (StringUtils.isNotBlank(checkBoxPanel.getStyle())) {
			writer.writeAttribute("style", checkBoxPanel.getStyle(), null);
		}

		String id = "";
		String desc = "";
		int size = idList.size();
		for (int i = 0; i < size; i++) {

			id = idList.get(i).toString();
			desc = descList.get(i).toString();

			writer.startElement("tr", checkBoxPanel);
			// radio 控件
			writer.startElement("td", checkBoxPanel);

			writer.startElement("input", checkBoxPanel);
			writer.writeAttribute("type", "radio", null);
			String radioId = checkBoxPanel.getClientId(facesContext) + "_" + id;
			writer.writeAttribute("id", radioId, null);
			// A shared name makes the inputs mutually exclusive. With client id "f:r", every radio
			// is named "f:r_radio" while the ids differ, such as "f:r_A01".
			writer.writeAttribute("name", checkBoxPanel
					.getClientId(facesContext)
					+ "_radio", null);

			if (readonly) {
				writer.writeAttribute("readonly", Boolean.TRUE, null);
			}
			if (disabled) {
				writer.writeAttribute("disabled", Boolean.TRUE, null);
			}
			writer.writeAttribute("value", id, null);
			// The upper-case setting is read per row and changes both the title and the label
			// text, not the submitted code.
			boolean isUpper = SystemParameterManager.getInstance()
					.isCodeTableCodeToUpperCase();
			if (isUpper) {
				desc = desc.toUpperCase();
			}
			writer.writeAttribute("title", desc, null);

			// 判断是否选中
			boolean checkFlag = isCheckedItem(value, id);
			if (checkFlag) {
				writer.writeAttribute("checked", "true", null);
			}
			writer.endElement("input"); // end input

			// 设置lable
			writer.startElement("label", checkBoxPanel);
			StringBuilder labelId = new StringBuilder();
			labelId.append(checkBoxPanel.getClientId(facesContext)).append("_")
					.append(id).append("_").append("label");
			writer.writeAttribute("id", labelId.toString(), null);
			writer.write(desc);
			writer.endElement("label");
			writer.endElement("td"); // td_end
			writer.endElement("tr");
			
			// Children are drawn after every row that matches, so duplicate codes, or codes that
			// differ only in case, repeat them. With no match they are not drawn at all.
			if (checkFlag) {
				writer.startElement("tr", checkBoxPanel);
				writer.startElement("td", checkBoxPanel);
				// 渲染组件
				RendererUtils.renderChildren(facesContext, checkBoxPanel);

				writer.endElement("td"); // td_end
				writer.endElement("tr"); 
			}
		}

		writer.endElement("table"); // 站位处理_end

	}

	/**
	 * Compares the trimmed value to the code ignoring case, so " a01 " checks code "A01". A null
	 * or blank value checks nothing.
	 */
	private boolean isCheckedItem(String value, String code) {
		if (StringUtils.isNotBlank(value)) {
			if (value.trim().equalsIgnoreCase(code)) {
				return true;
			}
		}
		return false;
	}

}
