/*
 * Buffers its body as table HTML and wraps it with an optional localized title through
 * dataTableLayout.vm. It then passes the result to the nearest snippet-collecting ancestor.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public class DataTableTag extends LayoutTag {

	private static final long serialVersionUID = -3309133146871535026L;
	
	private static final Class<?> PARENT_CLASS = CollectHtmlSnippetable.class;
	
	private static final String VM = "/dataTableLayout.vm";
	
	private String title;
	
	public int doStartTag() throws JspException {
		// Buffering keeps the table markup out of the page, so it appears only inside the rendered
		// template.
		return BodyTag.EVAL_BODY_BUFFERED;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		
		BodyContent snippet =  getBodyContent(); 
		
		// No body content gives an empty table snippet rather than null.
		String htmlSnippet = snippet!=null? snippet.getString() : "";
		
		this.putContextValue("dataTableHtmlSnippet", htmlSnippet);
		// A title key such as "MSG_ORDERS" is also published as titleMsgId. The displayed title is
		// the StringResource lookup of the same value, or null when no title is set.
		if(title!=null && title.trim().startsWith("MSG_")){
			this.putContextValue("titleMsgId", title);
		}
		HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
		this.putContextValue("title", title == null ? null: StringResource.getStringData(title,request));
		//htmlsnippet
		String dataTableHtmlSnippet  = getView();
		
		CollectHtmlSnippetable collectHtmlSnippetable = 
			(CollectHtmlSnippetable)LayoutTagUtils.getStrictParent(this, PARENT_CLASS);
		
		collectHtmlSnippetable.addHtmlSnippet(dataTableHtmlSnippet);
		
		return super.doEndTag();
	}
	
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.tag.layout.LayoutTag#getTemplateName()
	 */
	@Override
	protected String getTemplateName() {
		return VM;
	}
}
