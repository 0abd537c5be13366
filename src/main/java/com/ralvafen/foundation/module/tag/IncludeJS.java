/*
 * Prints the script include markup for the file attribute and skips the tag body. The path is
 * first resolved through TagEnv.getValue and then given to HtmlUtils.getIncludeJS.
 */
package com.ralvafen.foundation.module.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class IncludeJS extends TagSupport
{
    private String file;
    
    public void setFile(String file)
    {
        this.file = file;
    }
    
    @Override
    public int doStartTag() throws JspException
    {
        try
        {
            JspWriter out = pageContext.getOut();
            String outHtml = HtmlUtils.getIncludeJS(TagEnv.getValue(file));
            out.print(outHtml);
            return SKIP_BODY;
        }
        catch (Exception ex)
        {
            // Any failure becomes a JspTagException that carries only the original message.
            throw new JspTagException(ex.getMessage());
        }
    }
}
