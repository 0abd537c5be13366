/*
 * Builds one tab inside an enclosing TabSetTag. At start it finds that parent and opens a list for
 * HTML from nested tags. At end it fills a TabModel with the translated label, a key of the form
 * "tabs_<setId>_<tabKey>", an id from the parent's tab counter and, where allowed, its content,
 * then pushes the model to the parent with addTab. Selection compares the "tab" request parameter
 * with this tab's key when the parameter names this set, and otherwise falls back to the parent's
 * selectedTabKey.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.newface.CollectHtmlSnippetable;
import com.ralvafen.newface.LayoutTagSupport;
import com.ralvafen.newface.model.TabModel;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class TabTag extends LayoutTagSupport implements
		CollectHtmlSnippetable {

	private Collection htmlSnippets;

	private static final Class PARENT_CLASS = TabSetTag.class;

	private String label;

	private String href;

	private String tabKey;

	/**
	 * Set in doStartLayoutTag; doEndLayoutTag and the key helpers read its tabSetId and
	 * selectedTabKey, so they rely on start having run.
	 */
	private TabSetTag parent;

	private String onClick = "";
	
	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	
	//名称
	public void setLabel(String label) {
		this.label = label;
	}
	
	//链接地址
	public void setHref(String href) {
		// Stores the value returned by WebUtil.addRequestToken for the current request; the
		// container sets pageContext before attribute setters run, so the request is available
		// here.
		this.href = WebUtil.addRequestToken(href, (HttpServletRequest) pageContext.getRequest());
	}
	
	//tabkey
	public void setTabKey(String tabKey) {
		this.tabKey = tabKey;
	}

	public void addHtmlSnippet(String htmlSnippet) {
		if (htmlSnippets != null) {
			htmlSnippets.add(htmlSnippet);
		}
	}

	public void release() {
		label = null;
		href = null;
		tabKey = null;
	}

	public int doStartLayoutTag() throws JspException {
		htmlSnippets = new ArrayList();
		parent = (TabSetTag) JspUtils.getStrictParent(this, PARENT_CLASS);
		return super.doStartLayoutTag();
	}

	public int doEndLayoutTag() throws JspException {
		TabModel tabModel = new TabModel();
		HttpServletRequest req = (HttpServletRequest) this.pageContext.getRequest();
		
		if(this.label != null && this.label.trim().startsWith("MSG_")){
			tabModel.setLabelMsgId(this.label);
		}
		
		tabModel.setLabel(this.label == null ? null : JspUtils.getMsg(this.label, req));
		tabModel.setTabsTabKey(this.getTabsTabKey());
		tabModel.setHref(href);
		// Uses the counter attribute named by the parent's LAST_TAB_KEY, which the parent removes
		// when it ends.
		tabModel.setTabId(JspUtils.computeNewId(this.pageContext, parent.LAST_TAB_KEY));

		boolean isTabSelected = isTabSelected(); //每个tab都判断一次
		if (isTabSelected) {
			tabModel.setSelected(true);
		}
		
		tabModel.setOnClick(this.onClick);

		// 链接为空(直接打印内容) 或 选中的是本TAB时, 才打印内容, 否则不打印
		if (href == null || (href != null && isTabSelected)) {
			tabModel.setHtmlSnippets(htmlSnippets);
		}

		parent.addTab(tabModel); //主动提交

		return super.doEndLayoutTag();
	}

	/**
	 * tabs设定的tabKey
	 * 
	 * @return String
	 */
	protected String getTabsTabKey() {
		// Example: set id 3 and tabKey "orders" give "tabs_3_orders"; a null tabKey gives
		// "tabs_3_null".
		return "tabs_" + parent.tabSetId + "_" + tabKey;
	}

	/**
	 * 判断从request传过来是不是当前的tabset
	 * 
	 * @return boolean
	 */
	protected boolean isCurrentTabSet(String tabKey) {

		// The id is the text between the first and second underscore, so tab keys containing "_"
		// still parse: "tabs_3_my_tab" yields "3" and matches set 3.
		int firstIndex = tabKey.indexOf("_");
		int lastIndex = tabKey.indexOf("_", firstIndex + 1);

		// 少于两个"_"时不是tabs_<tabSetId>_<tabKey>格式
		if (firstIndex < 0 || lastIndex <= firstIndex) {
			return false;
		}

		String tabSetId = tabKey.substring(firstIndex + 1, lastIndex);

		// The ids are compared as text, so "03" does not match set 3.
		return String.valueOf(parent.tabSetId).equals(tabSetId);
	}

	/**
	 * 判断当前tab是否为选择的
	 * 
	 * @return boolean
	 */
	protected boolean isTabSelected() {

		boolean isSelected = false;

		String currentTabsTabKey = this.pageContext.getRequest().getParameter(
				"tab");

		// 首次加载和链接请求首次加载时，设定的(selectKey)是tab默认选中的
		// 链接请求默认选中(request.getParameter("tab"))

		// 按ajax post submit分成两部份:
		// 1)当前ajax请求来自本tabSet
		// 2)或不来自本tabSet

		// 如果直接是链接点击，获取传过来的参数(一个"_"都没有)

		// 判断请求中是否有tab参数(tabset tab)
		if (currentTabsTabKey != null && isCurrentTabSet(currentTabsTabKey)) {

			// 来自本tabSet,判断currentTabsTabKey与当前selectedTabKey(tabbs.tabKey)是否相同：
			// 相同：表明是当前选中，不相同表明非当前选中。
			if (currentTabsTabKey.equalsIgnoreCase(this.getTabsTabKey())) {
				// Case is ignored: "TABS_3_ORDERS" selects tabKey "orders" in set 3.
				isSelected = true;
			}
		} else {
			// 来自tab链接或其它ajax：
			// 1)tab链接 String selectTabKey = parent.getSelectedTabKey();如果==tabKey，则是当前选中，否则未非选中。
			// 2)其它ajax(form post) 如果selectTabKey != tabKey，就不是它的form post，表明是非当前选中，否则是当前选中。

			String selectTabKey = parent.getSelectedTabKey();
			// Reached when there is no "tab" parameter or it names another set, so a click in one
			// set leaves the other sets on their default tab; with no selectedTabKey no tab is
			// selected.
			if (selectTabKey != null && selectTabKey.equalsIgnoreCase(tabKey)) {
				isSelected = true;
			} else {
				isSelected = false;
			}
		}

		return isSelected;
	}

}
