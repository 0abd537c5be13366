/*
 * Wraps the tag's rendered body in a CellModel with its column span and hands it to the enclosing
 * CollectCellable tag, such as an action set, when the tag ends.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.BodyLayoutTagSupport;
import com.ralvafen.newface.CollectCellable;
import com.ralvafen.newface.model.CellModel;
import com.ralvafen.wincony.utils.JspUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * 单格标签
 */
public class CellTag extends BodyLayoutTagSupport
{
	/**
	 * Defaults to one column when the page sets no colspan.
	 */
	private int colspan = 1;
	
	public void setColspan(int colspan)
    {
        this.colspan = colspan;
    }
    
    private static final Class PARENT_CLASS = CollectCellable.class;
    
    public int doEndLayoutTag() throws JspException
	{
		CollectCellable collectCellable = (CollectCellable) JspUtils
		.getStrictParent(this, PARENT_CLASS);
		
		// 得到生成的HTML代码片段
		BodyContent snippet = getBodyContent();
		// An empty body gives an empty snippet rather than null.
		String htmlSnippet = snippet == null ? "" : snippet.getString();		
		
		CellModel cellModel = new CellModel();
		
		cellModel.setColspan(colspan);
		cellModel.setHtmlSnippet(htmlSnippet);
		
		collectCellable.addCell(cellModel);
		
		return super.doEndLayoutTag();
	}
}
