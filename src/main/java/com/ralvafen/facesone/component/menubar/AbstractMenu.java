/*
 * Turns one menu entry into a fragment of a YUI menu item configuration, written as JavaScript
 * object literal text. Subclasses supply the values through the abstract getters. The renderer
 * joins the fragments of a whole tree into one addItems array and closes open submenus and
 * separators itself.
 */
package com.ralvafen.facesone.component.menubar;

import javax.faces.component.html.HtmlCommandButton;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public abstract class AbstractMenu extends HtmlCommandButton {
	protected String actionListenerStr;

	public abstract String getType();

	public abstract String getText();

	public abstract String getUrl();

	public abstract String getDisplayType();

	public abstract String getHelpText();

	public abstract String getClassName();

	public abstract String getActionListenerStr();

	// builds the YUI item config for this entry; closing brackets of submenus and
	// separators are appended by the renderer
	protected String initMenu() {

		StringBuffer config = new StringBuffer();

		// A menubar entry yields an empty string, because it is the container the items are added
		// to.
		if (!"menubar".equals(this.getType())) {
			if ("submenu".equals(this.getType())) {
				// submenu start
				config.append("{");
				// The submenu object and its itemdata array are left open so that the children's
				// fragments land inside them; for text File and id m1 this gives
				// {text:'File',submenu:{id:'m1',itemdata:[.
				config.append("text:" + "'" + StringEscapeUtils.escapeJavaScript(getText()) + "'" + ",");
				config.append("submenu:{");
				config.append("id:" + "'" + this.getId() + "'" + ",");
				config.append("itemdata:[");

			}
			else if ("separator".equals(this.getType())) {
				// separator
				config.append("[");

			}
			else {
				// menuitem
				config.append("{");

				if (StringUtils.isNotBlank(getText())) {
					config.append("text:" + "'" + StringEscapeUtils.escapeJavaScript(getText()) + "'" + ",");
				}
				if (StringUtils.isNotBlank(getUrl())) {
					config.append("url:" + "'" + StringEscapeUtils.escapeJavaScript(getUrl()) + "'" + ",");
				}
				if (StringUtils.isNotBlank(getHelpText())) {
					config.append("helptext:" + "'" + StringEscapeUtils.escapeJavaScript(getHelpText()) + "'" + ",");
				}
				if (StringUtils.isNotBlank(getClassName())) {
					config.append("classname:" + "'" + StringEscapeUtils.escapeJavaScript(getClassName()) + "'" + ",");
				}

				config.append("disabled:" + this.isDisabled() + ",");

				/**
				 * callback
				 */
				String clientId = this.getClientId(FacesContext.getCurrentInstance()) + "_btn";
				// A click calls clickMenu, defined in the renderer's script, with the id of the
				// hidden submit button, which is the client id plus _btn; clicking that button
				// posts the form so decode can see which entry fired.
				boolean hasAction = (getActionListener() != null || getAction() != null || getActionListenerStr() != null);
				if (hasAction) {
					config.append("onclick:{");
					config.append("fn:" + "clickMenu" + "," + "obj:" + "'" + clientId + "'");
					config.append("}" + ",");
				}

				// Each field ends with a comma, so the last one is dropped before closing; with
				// text Open and nothing else set, the result is {text:'Open',disabled:false},.
				if (config.charAt(config.length() - 1) == ',') {
					config.deleteCharAt(config.length() - 1);
				}

				config.append("}");
				config.append(",");
			}

		}

		return config.toString();

	}

}
