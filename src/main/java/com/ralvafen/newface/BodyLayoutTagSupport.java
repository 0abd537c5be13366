package com.ralvafen.newface;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * The body-content counterpart of LayoutTagSupport: the JSP tag callbacks are final and routed
 * to the overridable layout hooks, and the body is buffered so the hooks can read it through
 * getBodyContent().
 */
public abstract class BodyLayoutTagSupport extends BodyTagSupport
{

    public BodyLayoutTagSupport()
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

    /**
     * An override should return this value if the hooks are to read the buffered body through
     * getBodyContent().
     */
    public int doStartLayoutTag()
        throws JspException
    {
        // same value as BodyTag.EVAL_BODY_BUFFERED
        return 2;
    }

    public int doEndLayoutTag()
        throws JspException
    {
        // The BodyTagSupport default continues evaluation of the rest of the page.
        return super.doEndTag();
    }
}
