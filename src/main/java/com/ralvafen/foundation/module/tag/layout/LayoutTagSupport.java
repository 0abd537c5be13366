/*
 * Makes doStartTag and doEndTag final, so subclasses supply behaviour only through the
 * doStartLayoutTag and doEndLayoutTag hooks.
 */
package com.ralvafen.foundation.module.tag.layout;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class LayoutTagSupport extends TagSupport {
    
    @Override
    public final int doStartTag() throws JspException {
        return this.doStartLayoutTag();
    }
    
    @Override
    public final int doEndTag() throws JspException {
        return this.doEndLayoutTag();
    }
    
    public int doStartLayoutTag() throws JspException {
        return Tag.EVAL_PAGE;        
    }
    
    /**
     * Defaults to TagSupport's doEndTag, which continues evaluating the rest of the page.
     */
    public int doEndLayoutTag() throws JspException{
        return super.doEndTag();         
    }
}
