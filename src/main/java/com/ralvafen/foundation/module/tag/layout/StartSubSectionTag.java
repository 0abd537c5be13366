/*
 * Writes the StringResource text for labelID inside a font_heading2 div, lets the body be written
 * directly after it, and ends without further output; any failure in the start is rethrown as a
 * JspTagException that carries only the message.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class StartSubSectionTag extends BodyTagSupport {
	
	private String labelID;
	
	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

    /**
     * The heading div is closed before the body is written, so the body follows the heading rather
     * than sitting inside it.
     */
    public int doStartTag() throws JspException {

        try {
        	HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        	String text = StringResource.getStringData(labelID,req);
        	
    		JspWriter out = this.pageContext.getOut();
            StringBuffer outHtml = new StringBuffer();
            outHtml.append("<div class='font_heading2'> \n");
            outHtml.append(text);
	        outHtml.append("</div>");
			out.print(outHtml);

            return EVAL_BODY_INCLUDE;
        } catch (Exception ex) {
           throw new JspTagException(ex.getMessage());
        } 

    } 


     public int doEndTag() { 
        return EVAL_PAGE; 
    } 
	
	
}
