package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.TabModel;
import com.ralvafen.foundation.module.tag.layout.model.TabSetModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Tag implementation to define a tab set.
 */
public class TabSetTag extends LayoutTag {

	private static final long serialVersionUID = 3262673995001051940L;
    /**
     * the parent tag should be this tag
     */
    private static final Class<?> PARENT_CLASS = CollectHtmlSnippetable.class;
    
    private String header;
    private String selectedTabKey;
    private Collection<TabModel> tabs;

	/**
	 * Request attribute keys holding the next free tab set id and tab id.
	 */
	public final String LAST_TAB_SET_KEY = "com_ralvafen_newface_tabset_key";
	public final String LAST_TAB_KEY = "com_ralvafen_newface_tab_key";
	
    /**
     * @param header
     *	  The header to set.
     */
    public void setHeader(String header) {
        this.header = header;
    }
    /**
     * @param selectedTabKey
     *         The selectedTabKey to set.
     */
    public void setSelectedTabKey(String selectedTabKey) {
        this.selectedTabKey = selectedTabKey;
    }
    /**
     * @return Returns the selectedTabKey.
     */
    public String getSelectedTabKey() {
        return selectedTabKey;
    }
    
    protected String getEngineName() {
        return "LAYOUT_ENGINE";
    }

    /**
     * @param tabModel
     *         The tab to add.
     */
    public void addTab(TabModel tabModel) {
        // Tabs are ignored until doStartTag has created the list.
        if (tabs != null) {
            tabs.add(tabModel);
        }
    }

    private static final String VM = "/tabsLayout.vm";
    
	public int tabSetId;
    
    /**
     * in this method, we initialize some vars and return a mark which will
     * invoke the bodies of this tag.
     */
    public int doStartTag() throws JspException {
        tabs = new ArrayList();
        // Ids are counted per request, so each tab set on one page gets 1, 2, 3 and so on.
        tabSetId = TabSetTag.computeNewId(pageContext, LAST_TAB_SET_KEY);
        return super.doStartTag();
    }

    /**
     * in this method, we build a model, which stand for this tag, then
     * render it with getView()
     * @return
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        TabSetModel tabSetModel = new TabSetModel();
        tabSetModel.setHeader(header);
        tabSetModel.setTabSetId(tabSetId);
        tabSetModel.setSelectedTabKey(selectedTabKey);
        tabSetModel.setTabs(tabs);
        
        putContextValue("tabSetModel", tabSetModel);
        String htmlSnippet = getView();
        
        // add the model to the immediately enclosing tag
        CollectHtmlSnippetable collectHtmlSnippetable = (CollectHtmlSnippetable) LayoutTagUtils.getParent(this,
                PARENT_CLASS);
        collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
        
      //clear the tab key
        pageContext.removeAttribute(this.LAST_TAB_KEY);
        	
        return super.doEndTag();
    }

    /**
     * clean up properties for reuse in tagpool
     */
    public void release() {
        header = null;
        // Throws if release runs when doStartTag never created the list.
        tabs.clear();
        tabs = null;
    }    

    protected String getTemplateName() {
        return VM;
    }

    /**
     * Returns the stored id, or 1 when none is stored, and stores id + 1. First call returns 1 and
     * leaves 2.
     */
    static int computeNewId(PageContext pageContext,String key) {
        Integer id = ( Integer )pageContext.getRequest().getAttribute( key );
        if( id == null ) {
            id = new Integer( 1 );
        }
        pageContext.getRequest().setAttribute( key, new Integer( id.intValue() + 1 ) );
        return id;
    }
}
