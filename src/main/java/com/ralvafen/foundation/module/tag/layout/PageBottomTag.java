/*
 * Wraps the tag body in a div with id 'btn': the opening div is printed at start, the body is
 * written straight to the page, and the closing div is printed at end.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.core.RTException;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class PageBottomTag extends BodyTagSupport {
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer outHtml = new StringBuffer();
			outHtml.append("                <div id='btn'>\n");
			out.print(outHtml);
			return EVAL_BODY_INCLUDE;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Only the message carries over into JspTagException; the stack trace goes to standard
			// error just above.
			throw new JspTagException(ex.getMessage());
		}
	}

	public int doEndTag() {
		JspWriter out = pageContext.getOut();
		StringBuffer outHtml = new StringBuffer();
		outHtml.append("                </div>\n");
		try {
			out.print(outHtml);
		} catch (IOException e) {
			throw new RTException(e);
		}
		return EVAL_PAGE;
	}
}
