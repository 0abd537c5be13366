package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.ActionSetModel;
import com.ralvafen.foundation.module.tag.layout.model.CellModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;

/**
 * This tag is to render Page Action Buttons<br>
 * It can be put into 2 places:<br>
 * 1. Direct under page tag, <br>
 * In that case, the action set is handed to the page tag as its page action set. <br>
 * 2. Under other layout container tags.
 * In that case, the html snippet it generates (buttons) is added to the parent container.
 *
 */
public class ActionSetTag extends LayoutTag implements CollectCellable {
	private static final long serialVersionUID = -4969844078088816129L;

	private static final Class<?> PARENT_CLASS = CollectHtmlSnippetable.class;
	
	private static final String VM = "/actionSetLayout.vm";

	private static final String DEFAULT_BUTTON_ALIGN = "center";
	
	private Collection<CellModel> cells;
	//the button align
	private String align;

	
	public void setNeedDecorate(boolean needDecorate){
		// ignored
	}
	/**
	 * @param align the align to set
	 */
	public void setAlign(String align) {
		this.align = align;
	}

	
	/**
	 * Each tag use starts with a fresh list, so cells collected by an earlier use of a pooled
	 * handler never leak into this one.
	 */
	public int doStartTag() throws JspException{
		this.cells = new ArrayList<CellModel>();
		return super.doStartTag();
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		
		// The cells list is handed to the model as is, not copied, so the page tag sees the same
		// collection this tag filled.
		ActionSetModel actionSetModel = new ActionSetModel();
		actionSetModel.setCells(this.cells);
		
		if(this.align!=null)
			actionSetModel.setAlign(this.align);
		else
			actionSetModel.setAlign(DEFAULT_BUTTON_ALIGN);
		
		// Directly under the page tag, the model is stored for the page to render and no html is
		// produced here; otherwise it is rendered now and handed to the nearest snippet collector.
		if(LayoutTagUtils.isPageDirectTag(this,PARENT_CLASS)){

			PageTag pageTag = LayoutTagUtils.getPageTag(this);
			pageTag.setPageActionSet(actionSetModel);
		
		}else{
			
			this.putContextValue("actionSetModel", actionSetModel);	
			String htmlSnippet = getView();
			
			CollectHtmlSnippetable collectHtmlSnippetable = 
				(CollectHtmlSnippetable)LayoutTagUtils.getStrictParent(this, PARENT_CLASS);
			
			collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
		}
		return super.doEndTag();
	}

	/**
	 * Cells that arrive outside doStartTag/release, while the list is null, are silently dropped.
	 */
	public void addCell(CellModel cellModel) {
		if(this.cells!=null)
			this.cells.add(cellModel);
	}

	/**
	 * When the action set went to the page tag, the list is not cleared, since the page's model
	 * still holds it; only the reference is dropped.
	 */
	public void release() {
		if(!LayoutTagUtils.isPageDirectTag(this,PARENT_CLASS)){
			if(this.cells!=null) this.cells.clear();	
		}
		this.cells = null;
	}
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.tag.layout.LayoutTag#getTemplateName()
	 */
	@Override
	protected String getTemplateName() {
		return VM;
	}
}
