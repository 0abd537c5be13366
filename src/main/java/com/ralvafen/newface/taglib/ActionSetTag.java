package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectCellable;
import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.ViewableTag;
import com.ralvafen.newface.model.ActionSetModel;
import com.ralvafen.newface.model.CellModel;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * 操作按钮集标签
 */
public class ActionSetTag extends ViewableTag implements CollectCellable
{
	// 父标签的类型
	private static final Class PARENT_CLASS = CollectHtmlSnippetable.class;
	
	/**
	 * Template rendered only when this action set is not a direct child of the page; otherwise the
	 * model is handed to the page tag instead.
	 */
	private static final String VM = "actionSetLayout.vm";
	
	private static final String DEFAULT_BUTTON_ALIGN = "center";
	
	/**
	 * Created fresh in doStartLayoutTag and filled by child cell tags through addCell before
	 * doEndLayoutTag reads it.
	 */
	private Collection cells;
	
	private boolean needDecorate;
	
	private String align;
	
	/**
	 * @param needDecorate
	 */
	public void setNeedDecorate(boolean needDecorate)
	{
		this.needDecorate = needDecorate;
	}
	
	/**
	 * @param align
	 */
	public void setAlign(String align)
	{
		this.align = align;
	}
	
	/**
	 * gets the engine name.
	 * 
	 * @return the engine name.
	 */
	protected String getEngineName()
	{
		return "LAYOUT_ENGINE";
	}
	
	/**
	 * @see com.ralvafen.newface.ViewableTag#doStartLayoutTag()
	 */
	public int doStartLayoutTag() throws JspException
	{
		// 创建单格集合实例
		cells = new ArrayList();
		// The list must exist before the body runs, since addCell drops cells while it is null.
		return super.doStartLayoutTag();
	}
	
	/**
	 * 页面签结束调用。
	 * 
	 * @return a constant determining how the JSP container proceeds after the tag ends.
	 * @exception JspException for any errors that can be directly reported to the page.
	 */
	public int doEndLayoutTag() throws JspException
	{
		// 模板数据Map
		Map model = null;
		// 创建操作按钮集模型实例
		ActionSetModel actionSetModel = new ActionSetModel();
		String htmlSnippet = null;
		actionSetModel.setCells(cells);
		actionSetModel.setNeedDecorate(needDecorate);
		// 设置按钮布局
		if(align != null)
		{
			actionSetModel.setAlign(align);
		}
		else
		{
			actionSetModel.setAlign(DEFAULT_BUTTON_ALIGN);
		}
		// A direct child of the page stores its model on the page tag and produces no HTML snippet
		// here; only nested action sets render the template.
		if (JspUtils.isPageDirectTag(this, PARENT_CLASS))
		{
			PageTag pageTag = JspUtils.getPageTag(this);
			pageTag.setPageActionSet(actionSetModel);
		}else{
			model = new HashMap();
			model.put("actionSetModel", actionSetModel);
			htmlSnippet = this.getView(VM, model);
			// 得到父标签
			CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
			.getStrictParent(this, PARENT_CLASS);
			collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
		}
		
		return super.doEndLayoutTag();
	}
	
	/**
	 * 向标签中添加一个单格模型。
	 * 
	 * @param cellModel
	 *            单格模型
	 */
	public void addCell(CellModel cellModel)
	{
		// Cells added outside the start/end window are silently ignored rather than failing.
		if (cells != null)
		{
			cells.add(cellModel);
		}
	}
	
	/**
	 * @see com.ralvafen.newface.ViewableTag#release()
	 */
	public void release()
	{                          
		// When the model went to the page tag, the same list is still referenced by that model, so
		// it is not cleared here; the field reference is always dropped.
		if((!JspUtils.isPageDirectTag(this, PARENT_CLASS))&&cells != null)
			cells.clear();
		cells = null;
	}
	
}
