/*
 * Turns the label, onclick and src attributes into a ToolButtonModel at end and hands it to the
 * nearest enclosing CollectToolButtonable. The label is translated with JspUtils.getMsg, and the
 * untranslated label is also stored as the message id.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectToolButtonable;
import com.ralvafen.newface.LayoutTagSupport;
import com.ralvafen.newface.model.ToolButtonModel;
import com.ralvafen.wincony.utils.JspUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class ToolButtonTag extends LayoutTagSupport {

	private String label;

	private String onclick;

	private String src;

	private static final Class PARENT_CLASS = CollectToolButtonable.class;

	public int doEndLayoutTag() throws JspException {
		CollectToolButtonable collectToolButtonable = (CollectToolButtonable) JspUtils
				.getStrictParent(this, PARENT_CLASS);
		HttpServletRequest req = (HttpServletRequest) this.pageContext.getRequest();
		
		ToolButtonModel toolButton = new ToolButtonModel();
		
		if(this.label != null && this.label.trim().startsWith("MSG_")){
			toolButton.setLabelMsgId(this.label);
		}
		
		// A null label stays null and skips getMsg; any other label goes through getMsg, whether
		// or not it starts with "MSG_".
		toolButton.setLabel(this.label == null ? null : JspUtils.getMsg(this.label, req));
		toolButton.setLabelMsgId(label);
		toolButton.setOnclick(onclick);
		toolButton.setSrc(src);

		// Each use of the tag adds a new model, so the parent receives buttons in the order their
		// tags end.
		collectToolButtonable.addToolButton(toolButton);

		return super.doEndLayoutTag();
	}
	

	/**
	 * @return 返回 label。
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            要设置的 label。
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return 返回 onclick。
	 */
	public String getOnclick() {
		return onclick;
	}

	/**
	 * @param onclick
	 *            要设置的 onclick。
	 */
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * @return 返回 src。
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * @param src
	 *            要设置的 src。
	 */
	public void setSrc(String src) {
		this.src = src;
	}
}
