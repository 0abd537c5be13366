/*
 * Surrounds the tag body with SectionBtn open and close markers written to the page, and evaluates
 * the body directly between them.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.core.RTException;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SectionBtnTag extends BodyTagSupport {
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		StringBuffer outHtml = new StringBuffer();
		outHtml.append(" <SectionBtn> \n");
		try {
			out.print(outHtml);
			return EVAL_BODY_INCLUDE;
		} catch (Exception e) {
			e.printStackTrace();
			// Write failures surface as the unchecked RTException at both start and end; here the
			// trace is printed first.
			throw new RTException(e);
		}
	}

	public int doEndTag() {
		JspWriter out = pageContext.getOut();
		StringBuffer outHtml = new StringBuffer();
		outHtml.append(" </SectionBtn> \n");
		try {
			out.print(outHtml);
		} catch (IOException e) {
			throw new RTException(e);
		}
		return EVAL_PAGE;
	}
}
