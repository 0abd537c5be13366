/*
 * Renders the tag's body through the dataTableLayout.vm template of the layout engine and passes
 * the resulting HTML to the enclosing CollectHtmlSnippetable tag. The body snippet and the
 * optional title go into one model map. A title starting with MSG_ is also stored unresolved as
 * titleMsgId, next to the text that JspUtils.getMsg returns for it.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.BodyLayoutTagSupport;
import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.wincony.core.IEngine;
import com.ralvafen.wincony.core.RuntimeEngineFactory;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.log4j.Logger;

/**
 * datagrid标签
 */
public class DataTableTag extends BodyLayoutTagSupport
{
	private static final Logger logger = Logger.getLogger(DataTableTag.class);
	
	// 父标签的类型
	private static final Class PARENT_CLASS = CollectHtmlSnippetable.class;
	
	// 视图名称
	private static final String VM = "dataTableLayout.vm";
	
	// 运行引擎的名称
	private static final String ENGINE_NAME = "LAYOUT_ENGINE";
	
	private String title;//title label
	
	/**
	 * 页面签结束调用。
	 * 
	 * @return a constant determining how the JSP container proceeds after the tag ends.
	 * @exception JspException for any errors that can be directly reported to the page.
	 */
	public int doEndLayoutTag() throws JspException
	{
		// 得到生成的HTML代码片段
		BodyContent snippet = getBodyContent();
		String htmlSnippet = snippet == null ? "" : snippet.getString();
		
		// 得到布局运行引擎
		IEngine engine = RuntimeEngineFactory.getFactory().getEngine(ENGINE_NAME);
		
		// Without the layout engine nothing can be rendered, so the tag fails with an unchecked
		// exception instead of emitting an empty table.
		if (engine == null)
		{
			throw new RuntimeException("Runtime engine of the name " + ENGINE_NAME
					+ " was not found.");
		}
		// 创建HTML代码片段Map
		Map dataTableMap = new HashMap();
		dataTableMap.put("dataTableHtmlSnippet", htmlSnippet);
		// Leading spaces are ignored for the prefix test, so " MSG_X" still counts, but the key is
		// stored untrimmed.
		if(title!=null && title.trim().startsWith("MSG_")){
			dataTableMap.put("titleMsgId",title);
		}

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		
		// 得到解析后的HTML代码片段
		dataTableMap.put("title", title==null ? null : JspUtils.getMsg(title,request));
		// The view gets the page's own request and response, so the template renders in the
		// current request. A null title stays null in the map.
		String dataTableHtmlSnippet = engine.getView(VM, dataTableMap, request,response);
		
		// 得到父标签
		CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
				.getStrictParent(this, PARENT_CLASS);
		
		// 添加到父标签中
		collectHtmlSnippetable.addHtmlSnippet(dataTableHtmlSnippet);
		
		return super.doEndLayoutTag();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
