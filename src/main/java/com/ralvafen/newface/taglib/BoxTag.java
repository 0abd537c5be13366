package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.CollectToolButtonable;
import com.ralvafen.newface.ViewableTag;
import com.ralvafen.newface.model.BoxModel;
import com.ralvafen.newface.model.ToolButtonModel;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.BooleanUtils;
import org.apache.log4j.Logger;

/**
 * Box和Box Group标签
 */
public class BoxTag extends ViewableTag implements CollectHtmlSnippetable, CollectToolButtonable {
	
	/**
	 * Compared through BooleanUtils.toBoolean, so "true", "on" and "yes" all count as expanded and
	 * null counts as collapsed.
	 */
	private static final String EXPAND_TRUE = "true";

	// logger
	private static final Logger logger = Logger.getLogger(BoxTag.class);

	// 父标签的类型
	private static final Class PARENT_CLASS = CollectHtmlSnippetable.class;

	// 视图名称
	private static final String VM = "boxLayout.vm";

	// 保存HTML代码片段的集合
	private Collection htmlSnippets;

	// 保存工具栏按钮的集合
	private Collection toolButtons;

	// Box标题
	private String header;

	// collape button status
	private String collapse;

	// default is always expanded
	private String expanded=EXPAND_TRUE;

	// id for this box, used for collapse status
	private String id = nextId();

	// true while the id is the generated default rather than one set explicitly
	private boolean idGenerated = true;

	// sequence appended to generated ids so that each rendered box gets its own id
	private static long idCounter = 0;

	private static synchronized String nextId() {
		return "_box_tag_" + System.currentTimeMillis() + "_" + (idCounter++);
	}

	/**
	 * Sets the header
	 *
	 * @param header
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * @see com.ralvafen.newface.ViewableTag#getEngineName()
	 */
	@Override
	protected String getEngineName() {
		return "LAYOUT_ENGINE";
	}

	/**
	 * @see com.ralvafen.newface.ViewableTag#doStartLayoutTag()
	 */
	public int doStartLayoutTag() throws JspException {
		htmlSnippets = new ArrayList();
		toolButtons = new ArrayList();
		if (idGenerated) {
			id = nextId();
		}

		return super.doStartLayoutTag();
	}

	/**
	 * 页面签结束调用。
	 *
	 * @return a constant determining how the JSP container proceeds after the tag ends.
	 * @exception JspException for any errors that can be directly reported to the page.
	 */
	public int doEndLayoutTag() throws JspException {
		// 创建Box模型，并初始化参数
		BoxModel boxModel = new BoxModel();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		// 混合代码片段
		Map boxMap = new HashMap();
		// A header starting with "MSG_" after trimming is also passed raw as headerMsgId,
		// alongside the resolved text.
		if(header!=null && header.trim().startsWith("MSG_")){
			boxMap.put("headerMsgId",header);
		}
		// A null header stays null instead of being looked up as a message key.
		boxModel.setHeader(header == null? null : JspUtils.getMsg(header,req));
		boxModel.setId(id);
		// A null or unrecognised collapse value becomes false.
		boxModel.setCollapse(new Boolean(BooleanUtils.toBoolean(collapse)));
		boxModel.setExpanded(new Boolean(BooleanUtils.toBoolean(expanded)));
		boxModel.setHtmlSnippets(htmlSnippets);
		boxModel.setToolButtons(toolButtons);
		boxMap.put("boxModel", boxModel);

		// 得到生成的HTML代码片段
		String htmlSnippet = this.getView(VM, boxMap);

		// 得到父标签
		CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
				.getParent(this, PARENT_CLASS);

		// 添加到父标签中
		collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);

		// 标签结束
		return super.doEndLayoutTag();
	}

	/**
	 * 向标签中添加HTML代码片段。
	 *
	 * @param htmlSnippet
	 *            HTML 代码片段
	 */
	public void addHtmlSnippet(String htmlSnippet) {
		if (htmlSnippets != null) {
			htmlSnippets.add(htmlSnippet);
		}
	}

	/**
	 * 向标签中添加工具栏按钮
	 *
	 * @param toolButton
	 *            工具栏按钮模型
	 */
	public void addToolButton(ToolButtonModel toolButton) {
		if (toolButtons != null) {
			toolButtons.add(toolButton);
		}
	}

	/**
	 * 继承标签的方法
	 *
	 * @see com.ralvafen.newface.ViewableTag#release()
	 */
	public void release() {
		// 清空引用的对象
		header = null;
		// Snippet and button lists are reset to null, so adds after release are ignored until the
		// next doStartLayoutTag.
		if (htmlSnippets != null) {
			htmlSnippets.clear();
		}
		htmlSnippets = null;
		if (htmlSnippets != null) {
			toolButtons.clear();
		}
		toolButtons = null;
		collapse =null;
		// Restored to the default so a reused tag instance starts expanded again.
		expanded=EXPAND_TRUE;

	}

	public String getCollapse() {
		return collapse;
	}

	public void setCollapse(String collapse) {
		this.collapse = collapse;
	}

	public String getExpanded() {
		return expanded;
	}

	public void setExpanded(String expanded) {
		this.expanded = expanded;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
		this.idGenerated = false;
	}


}
