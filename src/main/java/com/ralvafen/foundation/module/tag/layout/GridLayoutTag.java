package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.GridModel;
import com.ralvafen.foundation.module.tag.layout.model.RowModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;

public class GridLayoutTag extends LayoutTag implements CollectRowable {

	private static final long serialVersionUID = 8242939880227739136L;
	
	private static final Class<?> PARENT_CLASS = CollectHtmlSnippetable.class;
	private static final String VM = "/gridLayout.vm";	
	
	/**
	 * Used when colNum was never set or set to 0; e.g. no colNum attribute gives 6 cells per row.
	 */
	private static final int DEFAULT_COL_NUM = 6;
	// column num ( if it is 4. then it means a row contains 4 cells) 
	//cell in our application means "label" "data" pair. Note: Not <td>
	private int colNum;
	
	
	// to make the rows readonly. (table look)
	private boolean readMode;
		
	private Collection<RowModel> rows;

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}
	
	/**
	 * @param readMode the readMode to set
	 */
	public void setReadMode(boolean readMode) {
		this.readMode = readMode;
	}

	protected String getEngineName() {
		return "LAYOUT_ENGINE";
	}
	
	public void addRow(RowModel rowModel){
		
		if(this.rows!=null){
			this.rows.add(rowModel);
		}
	}

	public int doStartTag() throws JspException {
		this.rows = new ArrayList<RowModel>();
		return super.doStartTag();
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		
		GridModel gridModel = new GridModel();
		
		// The default is written back into the field, so it stays 6 until release sets it to 0
		// again.
		if(this.colNum==0) this.colNum = DEFAULT_COL_NUM;
		
		gridModel.setReadMode(this.readMode);
		gridModel.setColNum(this.colNum);
		gridModel.setRows(this.rows);
		
		this.putContextValue("gridModel", gridModel);		
		
		String htmlSnippet = getView();
		
		// The grid must sit directly inside a snippet collector.
		CollectHtmlSnippetable collectHtmlSnippetable = 
				(CollectHtmlSnippetable)LayoutTagUtils.getStrictParent(this, PARENT_CLASS);
		
		collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
		
		return super.doEndTag();
	}
	
	/**
	 * readMode is not reset, so a pooled handler keeps the last value unless the attribute is set
	 * again.
	 */
	public void release() {
		this.colNum = 0;
		if(this.rows!=null)
			this.rows.clear();
		this.rows = null;
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.tag.layout.LayoutTag#getTemplateName()
	 */
	@Override
	protected String getTemplateName() {
		return VM;
	}
	
}
