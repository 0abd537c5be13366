/*
 * Builds an HTML form around the snippets its nested tags render. In doEndTag the attributes set
 * from the page are copied into a FormModel, and the action may be prefixed with the context path
 * and given a request token for multipart uploads. The result is rendered through formLayout.vm
 * and handed to the nearest snippet-collecting parent. Forms may not nest, and a form placed
 * directly under the page tag is also registered with that PageTag as its direct form. doStartTag
 * must run before any nested tag adds a snippet, since it creates the list.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.FormModel;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.BooleanUtils;

public class FormTag extends LayoutTag implements CollectHtmlSnippetable {
    
    public void setAction(String action) {
        this.action = action;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOnreset(String onreset) {
        this.onreset = onreset;
    }

    public void setOnsubmit(String onsubmit) {
        this.onsubmit = onsubmit;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnctype(String enctype) {
        this.enctype = enctype;
    }

    private static final long serialVersionUID = 1466529020989302453L;

    protected String getEngineName() {
        return "LAYOUT_ENGINE";
    }

    private String action;
    
    private String method;
    
    private String onreset;
    
    private String onsubmit;
    
    private String styleId;
    
    private String target;
    
    private String name;
    
    private String enctype;

    private Collection<String> htmlSnippets;
    
    /**
     * Read with BooleanUtils, so "true", "yes" or "on" turn on context-path prefixing; null leaves
     * the action as given.
     */
    private String contextRelative;
    
    private static final Class<?> PARENT = CollectHtmlSnippetable.class;
    
    private static final String VM = "/formLayout.vm";

    public void addHtmlSnippet(String htmlSnippet) {
        if (this.htmlSnippets != null) {
            this.htmlSnippets.add(htmlSnippet);
        }
    }

    public int doStartTag() throws JspException {
        this.htmlSnippets = new ArrayList<String>();
        return super.doStartTag();
    }

    public int doEndTag() throws JspException {
        
            HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
            String formAction = this.action;
            // With a context path of "/shop", for example, an action of "/cart.do" becomes
            // "/shop/cart.do".
            if(BooleanUtils.toBoolean(contextRelative)){
                // The prefixed action is kept in a local variable, so the field keeps the value set
                // by the page.
                formAction = WebUtil.getContextPath(req) + formAction;
            }
            // The comparison trims and lower-cases first, so " Multipart/Form-Data" also adds the
            // request token, which is applied after any context prefix.
            if(enctype!=null && enctype.trim().toLowerCase().equals("multipart/form-data")) {
                formAction = WebUtil.addRequestToken(formAction, req);
            }
            FormModel formModel = new FormModel();
            formModel.setAction(formAction);
            formModel.setMethod(this.method);
            formModel.setOnreset(this.onreset);
            formModel.setOnsubmit(this.onsubmit);
            formModel.setStyleId(this.styleId);
            formModel.setTarget(this.target);
            formModel.setName(this.name);
            formModel.setEnctype(this.enctype);
            formModel.setHtmlSnippets(this.htmlSnippets);

        	// The nesting check runs after the model is built but before the form is registered
        	// with the page or rendered, so a nested form aborts the tag with a JspException.
        	if(LayoutTagUtils.hasNestedTag(this, FormTag.class)){
        		throw new JspException("Nested Form Exception!");
        	}

            // A form directly under the page is registered with PageTag and flagged external
            // before rendering; it is still rendered and added to the parent below.
            if(LayoutTagUtils.isPageDirectTag(this, PARENT)){

            	PageTag pageTag = LayoutTagUtils.getPageTag(this);
            	pageTag.setDirectForm(formModel);
            	pageTag.setHasDirectForm(true);
            	formModel.setExternal(true);
            }
            this.putContextValue("formModel", formModel);    
            
        String htmlSnippet = getView();
        
        CollectHtmlSnippetable collectHtmlSnippetable = 
        	(CollectHtmlSnippetable)LayoutTagUtils.getParent(this, PARENT);
        
        collectHtmlSnippetable.addHtmlSnippet(htmlSnippet);
        return super.doEndTag();
    }

    public void release() {
        this.action = null;
        this.method = null;
        this.onreset = null;
        this.onsubmit = null;
        this.styleId = null;
        this.target = null;
        this.htmlSnippets.clear();
        this.htmlSnippets = null;
        this.contextRelative = null;
     }

    public String getContextRelative() {
        return contextRelative;
    }

    public void setContextRelative(String contextRelative) {
        this.contextRelative = contextRelative;
    }
    
    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.tag.layout.LayoutTag#getTemplateName()
     */
    @Override
    protected String getTemplateName() {
    	return VM;
    }
	
}
