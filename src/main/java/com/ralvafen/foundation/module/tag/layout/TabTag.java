package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.TabModel;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Tag implementation to define a tab.
 */
public class TabTag extends LayoutTag implements CollectHtmlSnippetable {
	
	private static final long serialVersionUID = 4338147384908274004L;
	
	/**
     * the parent tag should be this tag
     */
    private static final Class<?> PARENT_CLASS = TabSetTag.class;

    private String label;
    private String href;
    private String tabKey;
    
    /**
     * when onClick has values, it will be used in the 'onClick' html property
     */
    private String onClick ="";
    
    public String getOnClick() {
		return onClick;
	}
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
    
    private Collection<String> htmlSnippets;
    
    private TabSetTag parent;

    /**
     * @param label
     *         The label to set.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * add href attribute, add system token if not exist
     * @param href
     *         The href to set.
     */
    public void setHref(String href) {
        // pageContext must already be set when this setter runs.
        this.href = WebUtil.addRequestToken(href, (HttpServletRequest) pageContext.getRequest());
    }

    /**
     * @param tabKey
     *         The tabKey to set.
     */
    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    // implements CollectHtmlSnippetable
    public void addHtmlSnippet(String htmlSnippet) {
        if (htmlSnippets != null) {
            htmlSnippets.add(htmlSnippet);
        }
    }

    /**
     * init the fields
     */
    public int doStartTag() throws JspException {
        htmlSnippets = new ArrayList();
        parent = (TabSetTag) LayoutTagUtils.getStrictParent(this, PARENT_CLASS);
        return super.doStartTag();
    }

    /**
     * build the model tab from the fields, then render the html snippet for
     * the model tab, add tab model to its parent.
     */
    public int doEndTag() throws JspException {
        TabModel tabModel = new TabModel();
        HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        //with consideration that,some tags are not need to internationalized, 
        //we design with these MSG_XX ,it stands for which need i18n.if no such properties,the text will be used directly.
        if(label !=null && label.trim().startsWith("MSG_")){
        	tabModel.setLabelMsgId(label);
        }
        tabModel.setLabel(label ==null?null:StringResource.getStringData(label,req));
        
        //concatenate the tab key by the form tabs_tabSetId_tabKey
        tabModel.setTabsTabKey(getTabsTabKey());
        //set href property
        tabModel.setHref(href);
        //get the tabId
        tabModel.setTabId(TabSetTag.computeNewId(this.pageContext,
                this.parent.LAST_TAB_KEY));
        
        //parse out wether current tab is selected
        boolean isTabSelected = isTabSelected();
        if(isTabSelected){
        	tabModel.setSelected(true);
        }
        
        /**
         * when onClick has values, it will be used in the 'onClick' html property
         */
        tabModel.setOnClick(onClick);
        
        // if there aren't href attribute or the tab is selected, the html snippets should be here
        if (href == null || (href != null && isTabSelected)) {
            tabModel.setHtmlSnippets(htmlSnippets);
        }
        this.parent.addTab(tabModel);
        return super.doEndTag();
    }
    
    // builds the tab key in the form tabs_tabSetId_tabKey
    protected String getTabsTabKey(){
    	// With tab set id 1 and tabKey "action" this gives "tabs_1_action".
    	return "tabs_"+this.parent.tabSetId+"_"+tabKey;
    }
    
    /**
     * Takes the text between the first and second underscore as the tab set id. "tabs_1_action_1"
     * gives "1", so tab keys that contain an underscore still match their tab set.
     */
    protected boolean isCurrentTabSet(String tabKey){
    	int endBeginIndex = tabKey.indexOf("_");
    	int endEndIndex = tabKey.indexOf("_", endBeginIndex + 1);
    	if (endBeginIndex < 0 || endEndIndex <= endBeginIndex) {
    		return false;
    	}
    	String tabSetId = tabKey.substring(endBeginIndex+1, endEndIndex);
    	return String.valueOf(this.parent.tabSetId).equals(tabSetId);
    }

    /**
     * pick up tab info and parse which is selected.
     * @return boolean
     */
    protected boolean isTabSelected(){
		/**
		 * select the tab for first in application load 
		 * which is same structure fields like: tabs_1_action_1
		 */
		boolean isSelected = false;
		String currentTabsTabKey = this.pageContext.getRequest().getParameter("tab");
		// A "tab" request parameter for this tab set wins; otherwise the parent's selectedTabKey
		// decides. Both comparisons ignore case.
		if (currentTabsTabKey != null && this.isCurrentTabSet(currentTabsTabKey)) {//select tab inside the current tabset
			if(currentTabsTabKey.equalsIgnoreCase(getTabsTabKey())){
				isSelected = true;
			}
		} else {//select the tab given by selectedTabKey
			String selectTabKey = parent.getSelectedTabKey();
			if(selectTabKey!=null && selectTabKey.equalsIgnoreCase(tabKey)){
				isSelected = true;
			}else{
				isSelected = false;
			}			
		}
		return isSelected;
    }
    
    /**
     * clean up some fields
     */
    public void release() {
        label = null;
        href = null;
        tabKey = null;
    }

    protected String getTemplateName() {
        return null;
    }
    
}
