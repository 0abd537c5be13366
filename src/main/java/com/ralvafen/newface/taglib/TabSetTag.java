/*
 * Groups tabs into one rendered block. At start it opens a tab list and takes a new set id from a
 * page-context counter; nested TabTag instances push their TabModel through addTab. At end it
 * renders tabsLayout.vm with a TabSetModel and hands the HTML to the nearest enclosing
 * CollectHtmlSnippetable, which can be a PageTag or a TabTag. TabTag reads tabSetId,
 * selectedTabKey and LAST_TAB_KEY straight from this tag, so both share the same page attributes.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.ViewableTag;
import com.ralvafen.newface.model.TabModel;
import com.ralvafen.newface.model.TabSetModel;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class TabSetTag extends ViewableTag {

	private static final Logger logger = Logger.getLogger(TabSetTag.class);

	private static final Class PARENT_CLASS = CollectHtmlSnippetable.class;

	private String header;

	private String selectedTabKey;

	private Collection tabs;

	/**
	 * Page-context attribute that computeNewId uses to give each tab set on one page its own id.
	 */
	public final String LAST_TAB_SET_KEY = "com_ralvafen_newface_tabset_key";

	public final String LAST_TAB_KEY = "com_ralvafen_newface_tab_key";

	private static final String VM = "tabsLayout.vm";

	/**
	 * TabTag reads this to build "tabs_<id>_<tabKey>" keys and to tell whether a "tab" request
	 * parameter is meant for this set.
	 */
	public int tabSetId;

	// 标签头
	public void setHeader(String header) {
		this.header = header;
	}

	// 设定第一次页面加载时选中的TAB
	public void setSelectedTabKey(String selectedTabKey) {
		this.selectedTabKey = selectedTabKey;
	}

	public String getSelectedTabKey() {
		return this.selectedTabKey;
	}

	protected String getEngineName() {
		return "LAYOUT_ENGINE";
	}

	/**
	 * 和pageTag的区别是，pageTag是被动收集，而tabTag是“收集”的对象（主动提交）
	 * 
	 * @param tabModel
	 *            TabModel
	 */
	public void addTab(TabModel tabModel) {
		if (tabs != null) {
			tabs.add(tabModel);
		}
	}

	public int doStartLayoutTag() throws JspException {
		tabs = new ArrayList();
		tabSetId = JspUtils.computeNewId(this.pageContext, this.LAST_TAB_SET_KEY);
		return super.doStartLayoutTag();
	}

	public int doEndLayoutTag() throws JspException {
		TabSetModel tabSetModel = new TabSetModel();
		tabSetModel.setHeader(header);
		tabSetModel.setTabSetId(this.tabSetId);
		tabSetModel.setSelectedTabKey(this.selectedTabKey);
		tabSetModel.setTabs(tabs);

		Map tabSetModelMap = new HashMap();
		tabSetModelMap.put("tabSetModel", tabSetModel);
		String htmlSnippet = getView(TabSetTag.VM, tabSetModelMap);

		CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) JspUtils
				.getParent(this, PARENT_CLASS);
		collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);

		// 清除tabTag使用的tab计数标志
		this.pageContext.removeAttribute(this.LAST_TAB_KEY);

		return super.doEndLayoutTag();
	}

	public void release() {
		header = null;
		tabs.clear();
		tabs = null;
	}
}
