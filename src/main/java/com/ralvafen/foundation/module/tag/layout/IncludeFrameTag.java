/*
 * Buffers its body and renders it with the given height and width through includeFrameLayout.vm.
 * The resulting HTML is added to the nearest snippet-collecting ancestor.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.IncludeFrameModel;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public class IncludeFrameTag extends LayoutTag {
	private static final long serialVersionUID = -2605456009018426968L;
	private static final Class<?> PARENT_CLASS = CollectHtmlSnippetable.class;
	private static final String VM = "/includeFrameLayout.vm";
	/**
	 * Height and width are kept as strings and copied into the model unchanged, so values such as
	 * "300px" or "100%" reach the model as written.
	 */
	private String height;
	private String width;
	
	/**
	 * @param height the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		// Buffering keeps the body out of the page output so doEndTag can read it as a string.
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.tag.layout.LayoutTag#getTemplateName()
	 */
	@Override
	protected String getTemplateName() {
		return VM;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {

		BodyContent snippet = getBodyContent();
		
		String htmlSnippet = snippet!=null? snippet.getString() : "";

		IncludeFrameModel includeFrameModel = new IncludeFrameModel();
		includeFrameModel.setHeight(this.height);
		includeFrameModel.setWidth(this.width);
		// The body and the frame model go into the shared request context under separate keys
		// before the template is rendered.
		this.putContextValue("includeFrameHtmlSnippet", htmlSnippet);
		this.putContextValue("includeFrameModel", includeFrameModel);
		
		//htmlsnippet
		String iFrameHtmlSnippet  = getView();
		
		CollectHtmlSnippetable collectHtmlSnippetable = 
			(CollectHtmlSnippetable)LayoutTagUtils.getStrictParent(this, PARENT_CLASS);
		
		collectHtmlSnippetable.addHtmlSnippet(iFrameHtmlSnippet);
		
		
		return super.doEndTag();
	}

}
