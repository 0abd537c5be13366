package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.CollectRowable;
import com.ralvafen.newface.ViewableTag;
import com.ralvafen.newface.model.GridModel;
import com.ralvafen.newface.model.RowModel;
import com.ralvafen.wincony.utils.ConfigurationUtils;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * 栅格布局标签
 */
public class GridLayoutTag extends ViewableTag implements
		CollectRowable
{
	// logger
	private static final Logger logger = Logger.getLogger(GridLayoutTag.class);
	
	// 父标签的类型
	private static final Class PARENT_CLASS = CollectHtmlSnippetable.class;
	
	// 视图名惩
	private static final String VM = "gridLayout.vm";
	
	//默认每行的列数
	private static final int DEFAULT_COL_NUM = 6;
	
	//每行的列数
	private int colNum;
	
	//是否只读
	private boolean readMode;
	
	//栅格行集合
	private Collection rows;
	
	/**
	 * @param colNum
	 *            the colNum to set
	 */
	public void setColNum(int colNum)
	{
		// Zero means unset and is replaced by 6 at tag end.
		this.colNum = colNum;
	}
	
	/**
	 * @param readMode
	 *            the readMode to set
	 */
	public void setReadMode(boolean readMode)
	{
		this.readMode = readMode;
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
	 * @see com.ralvafen.newface.CollectRowable#addRow(com.ralvafen.newface.model.RowModel)
	 */
	public void addRow(RowModel row)
	{
		if (rows != null)
		{
			rows.add(row);
		}
	}
	
	/**
	 * @see com.ralvafen.newface.ViewableTag#doStartLayoutTag()
	 */
	public int doStartLayoutTag() throws JspException
	{
		// 创建栅格行集合实例
		rows = new ArrayList();
		return super.doStartLayoutTag();
	}
	
	/**
	 * 页面签结束调用。
	 * 
	 * @return a constant determining how the JSP container proceeds after the tag ends.
	 * @exception JspException
	 *                for any errors that can be directly reported to the page.
	 */
	public int doEndLayoutTag() throws JspException
	{
		// 模板数据Map
		Map gridMap = null;
		// 创建栅格布局模型实例
		GridModel gridModel = new GridModel();
		// 默认计算，当设置列数为0时，则默认每行6列
		if (colNum == 0)
		{
			//每行的列数
			colNum = DEFAULT_COL_NUM;
		}
		// 将属性设置在栅格布局模型中
		gridModel.setReadMode(readMode);
		gridModel.setColNum(colNum);
		gridModel.setRows(rows);
		// Separate from colNum: read from the DEFAULT_DATAGRID_COLNUM setting, falling back to 6
		// when missing or empty.
		int defaultColNum =0;
	    // This local shadows the colNum field for the rest of the method.
	    String colNum = ConfigurationUtils.getValue("DEFAULT_DATAGRID_COLNUM");
	    if (colNum!=null && !"".equals(colNum)) {
	    	// A non-numeric setting throws NumberFormatException and the grid is not rendered.
	    	defaultColNum = Integer.parseInt(colNum);
		}else{
			defaultColNum = DEFAULT_COL_NUM;
		}
	    gridModel.setDefaultColNum(defaultColNum);
		gridMap = new HashMap();
		gridMap.put("gridModel", gridModel);
		gridMap.put("gridStyle", getGridStyle());
		// 得到生成的HTML代码片段
		String htmlSnippet = this.getView(VM, gridMap);
		// 得到父标签
		CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
				.getStrictParent(this, PARENT_CLASS);
		// 添加到父标签中
		collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
		// 标签结束
		return super.doEndLayoutTag();
	}
	
	/**
	 * get style of grid
	 * 
	 * @return the configured grid style, "V3" when missing or unknown
	 */
	private String getGridStyle()
	{
		// Only "V2" or "V3" are kept, case-insensitively; anything else, including null, becomes
		// "V3". A kept value keeps its original case, so "v2" stays "v2".
		String gridStyle = ConfigurationUtils.getValue("GRID_STYLE");
		if (gridStyle == null
				|| (!"V3".equalsIgnoreCase(gridStyle) && !"V2"
						.equalsIgnoreCase(gridStyle))
				)
		{
			gridStyle = "V3";
		}
		return gridStyle;
	}
	
	/**
	 * @see com.ralvafen.newface.ViewableTag#release()
	 */
	public void release()
	{
		// Reset so the zero check falls back to the default again on reuse.
		colNum = 0;
		if(rows!=null)
			rows.clear();
		rows = null;
	}
	
}
