/*
 * Base JSP tag that makes doStartTag and doEndTag final and forwards them to doStartLayoutTag and
 * doEndLayoutTag, so subclasses change tag behaviour only by overriding those two hooks.
 */
package com.ralvafen.newface;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class LayoutTagSupport extends TagSupport
{

    public LayoutTagSupport()
    {
    }

    public final int doStartTag()
        throws JspException
    {
        return doStartLayoutTag();
    }

    public final int doEndTag()
        throws JspException
    {
        return doEndLayoutTag();
    }

    public int doStartLayoutTag()
        throws JspException
    {
        // same value as Tag.EVAL_PAGE
        return 6;
    }

    public int doEndLayoutTag()
        throws JspException
    {
        return super.doEndTag();
    }
}
