/*
 * Captures its buffered body as one cell with a column span and gives it to the nearest
 * cell-collecting ancestor, such as an action set.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.CellModel;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public class CellTag extends LayoutTag {

	private static final long serialVersionUID = 7636601044410062258L;
	/**
	 * Defaults to 1; the value is copied into the CellModel unchanged.
	 */
	private int colspan = 1;

	/**
	 * @param colspan the colspan to set
	 */
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}	
	
	private static final Class<?> PARENT_CLASS = CollectCellable.class;
	
	public int doStartTag() throws JspException{
		// Buffering keeps the body out of the page output so doEndTag can capture it.
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	protected String getTemplateName() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		CollectCellable collectCellable = (CollectCellable)LayoutTagUtils.
							getStrictParent(this, PARENT_CLASS);
		
		BodyContent snippet = getBodyContent();
		
		// An empty body may leave no BodyContent, in which case the cell holds an empty string.
		String htmlSnippet = snippet!=null? snippet.getString() : "";
		
		CellModel cellModel = new CellModel();
		
		cellModel.setColspan(this.colspan);
		
		cellModel.setHtmlSnippet(htmlSnippet);
		
		collectCellable.addCell(cellModel);
		
		return super.doEndTag();
	}


}
