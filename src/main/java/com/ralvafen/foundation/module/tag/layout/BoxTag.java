/*
 * Wraps nested content in a box. While its body runs, child tags hand this tag rendered HTML
 * snippets and tool-button models. At the end it builds a BoxModel, renders boxLayout.vm through
 * the shared context and passes the HTML up to the nearest snippet-collecting parent. doStartTag
 * must run first because it creates the two lists, and additions made before that or after release
 * are silently dropped.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.BoxModel;
import com.ralvafen.foundation.module.tag.layout.model.ToolButtonModel;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.BooleanUtils;

public class BoxTag extends LayoutTag implements CollectHtmlSnippetable,
		CollectToolButtonable {

	private static final long serialVersionUID = -5791777196116716017L;

	private static final String EXPAND_TRUE = "true";

	private static final String VM = "/boxLayout.vm";

	private static final Class<?> PARENT_CLASS = CollectHtmlSnippetable.class;

	private Collection<String> htmlSnippets;

	private Collection<ToolButtonModel> toolButtons;

	private String header;
	
	private String collapse;
	/**
	 * Expanded defaults to "true" and release restores it to that; collapse defaults to null,
	 * which BooleanUtils reads as false.
	 */
	private String expanded = EXPAND_TRUE;

	public void setHeader(String header) {
		this.header = header;
	}

	protected String getEngineName() {
		return "LAYOUT_ENGINE";
	}

	public int doStartTag() throws JspException {
		this.htmlSnippets = new ArrayList<String>();
		this.toolButtons = new ArrayList<ToolButtonModel>();
		return super.doStartTag();
	}

	public int doEndTag() throws JspException {
		BoxModel boxModel = new BoxModel();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		// A header such as " MSG_TITLE" starts with MSG_ after trimming, so it is also exposed as
		// headerMsgId for the template to see the key. Any header is resolved through
		// StringResource before display.
		if (header != null && header.trim().startsWith("MSG_")) {
			this.putContextValue("headerMsgId", header);
		}
		boxModel
				.setHeader(header == null ? null : StringResource.getStringData(
						header, req));
		// BooleanUtils accepts "true", "yes" and "on" in any case and gives false for anything
		// else, including null, so an expanded value of "no" makes expanded false.
		boxModel.setCollapse(new Boolean(BooleanUtils.toBoolean(collapse)));
		boxModel.setExpanded(new Boolean(BooleanUtils.toBoolean(expanded)));
		boxModel.setHtmlSnippets(this.htmlSnippets);
		boxModel.setToolButtons(this.toolButtons);
		this.putContextValue("boxModel", boxModel);
		String htmlSnippet = getView();
		CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) LayoutTagUtils
				.getParent(this, PARENT_CLASS);
		collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
		return super.doEndTag();
	}

	public void addHtmlSnippet(String htmlSnippet) {
		if (this.htmlSnippets != null) {
			this.htmlSnippets.add(htmlSnippet);
		}
	}

	public void addToolButton(ToolButtonModel toolButton) {
		if (this.toolButtons != null) {
			this.toolButtons.add(toolButton);
		}
	}

	public void release() {
		this.header = null;
		if (this.htmlSnippets != null) {
			this.htmlSnippets.clear();
		}
		this.htmlSnippets = null;
		if (this.toolButtons != null) {
			this.toolButtons.clear();
		}
		this.toolButtons = null;
		this.collapse = null;
		this.expanded = EXPAND_TRUE;
	}

	public String getCollapse() {
		return collapse;
	}

	public void setCollapse(String collapse) {
		this.collapse = collapse;
	}

	public String getExpanded() {
		return expanded;
	}

	public void setExpanded(String expanded) {
		this.expanded = expanded;
	}
	
	protected String getTemplateName() {
		return VM;
	}
}
