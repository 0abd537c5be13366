package com.ralvafen.newface.taglib;

import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.ViewableTag;
import com.ralvafen.newface.model.FormModel;
import com.ralvafen.wincony.utils.CallbackHandlerUtils;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.BooleanUtils;

/**
 * <form>...</form>标签
 */
public class FormTag extends ViewableTag implements CollectHtmlSnippetable
{
	private String action;
	
	private String method;
	
	private String onreset;
	
	private String onsubmit;
	
	private String styleId;
	
	private String target;
	
	private String name;
	
	private String enctype;
	
	/**
	 * Filled by nested tags between doStartLayoutTag and doEndLayoutTag.
	 */
	private Collection htmlSnippets;
	
	private String contextRelative;
	
	private static final Class PARENT = CollectHtmlSnippetable.class;
	
	private static final String VM = "formLayout.vm";
	
	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action)
	{
		this.action = action;
	}
	
	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(String method)
	{
		this.method = method;
	}
	
	/**
	 * @param onreset
	 *            the onreset to set
	 */
	public void setOnreset(String onreset)
	{
		this.onreset = onreset;
	}
	
	/**
	 * @param onsubmit
	 *            the onsubmit to set
	 */
	public void setOnsubmit(String onsubmit)
	{
		this.onsubmit = onsubmit;
	}
	
	/**
	 * @param styleId
	 *            the styleId to set
	 */
	public void setStyleId(String styleId)
	{
		this.styleId = styleId;
	}
	
	/**
	 * @param target
	 *            the target to set
	 */
	public void setTarget(String target)
	{
		this.target = target;
	}
	
	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * @param enctype
	 *            the enctype to set
	 */
	public void setEnctype(String enctype)
	{
		this.enctype = enctype;
	}
	
	/**
	 * @see com.ralvafen.newface.ViewableTag#getEngineName()
	 */
	protected String getEngineName()
	{
		return "LAYOUT_ENGINE";
	}
	
	/**
	 * 增加HTML段落，该段落必须是已经生成好的HTML代码。
	 * 
	 * @param htmlSnippet
	 *            HTML段落
	 */
	public void addHtmlSnippet(String htmlSnippet)
	{
		if (htmlSnippets != null)
		{
			htmlSnippets.add(htmlSnippet);
		}
	}
	
	/**
	 * @see com.ralvafen.newface.ViewableTag#doStartLayoutTag()
	 */
	public int doStartLayoutTag() throws JspException
	{
		// 创建HTML代码段集合实例
		htmlSnippets = new ArrayList();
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
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
		// 混合代码片段
		String htmlSnippet = null;
		
		// Accepts "true", "yes" or "on"; the request URI prefix is then prepended to the action.
		String formAction = action;
		if (BooleanUtils.toBoolean(contextRelative))
		{
			// The prefix goes on a local copy, before any request token added below, so the field
			// keeps the value set by the page.
			formAction = CallbackHandlerUtils.getURIPrefix(req) + formAction;
		}
		// 如果是文件上传，则对请求进行TOKEN处理
		if (enctype != null && enctype.trim().toLowerCase().equals("multipart/form-data"))
		{
			// Multipart forms get a request token appended to the action URL.
			formAction = WebUtil.addRequestToken(formAction, req);
		}
		// 创建FormModel实例并初始化
		FormModel formModel = new FormModel();
		formModel.setAction(formAction);
		formModel.setMethod(method);
		formModel.setOnreset(onreset);
		formModel.setOnsubmit(onsubmit);
		formModel.setStyleId(styleId);
		formModel.setTarget(target);
		formModel.setName(name);
		formModel.setEnctype(enctype);
		formModel.setHtmlSnippets(htmlSnippets);
		// 排除Form标签的嵌套使用
		if (JspUtils.hasNestedTag(this, FormTag.class))
		{
			throw new JspException("Nested Form Exception!");
		}
		// 判断是否为Page的直接子标签
		if (JspUtils.isPageDirectTag(this, PARENT))
		{
			// 将Form模型设置到Page中
			PageTag pageTag = JspUtils.getPageTag(this);
			pageTag.setDirectForm(formModel);
			pageTag.setHasDirectForm(true);
			formModel.setExternal(true);
		}
		// 模板数据Map
		Map formModelMap = new HashMap();
		formModelMap.put("formModel", formModel);
		// 得到生成的HTML代码片段
		htmlSnippet = this.getView(VM, formModelMap);
		// 得到父标签
		CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
				.getParent(this, PARENT);
		// 添加到父标签中
		collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
		// 标签结束
		return super.doEndLayoutTag();
	}
	
	/**
	 * 释放标签引用的对象
	 * 
	 * @see com.ralvafen.newface.ViewableTag#release()
	 */
	public void release()
	{
		action = null;
		method = null;
		onreset = null;
		onsubmit = null;
		styleId = null;
		target = null;
		// Assumes doStartLayoutTag ran; if the list is null here this throws a
		// NullPointerException.
		htmlSnippets.clear();
		htmlSnippets = null;
		contextRelative = null;
	}
	
	public String getContextRelative()
	{
		return contextRelative;
	}
	
	public void setContextRelative(String contextRelative)
	{
		this.contextRelative = contextRelative;
	}
	
}
