/*
 * Places the tag body inside a single-cell table with class 'table_data': the table, body, row and
 * top-aligned cell are opened at start and closed in reverse order at end.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.core.RTException;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class StartInputTag extends BodyTagSupport {
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer outHtml = new StringBuffer();
			outHtml.append(" <TABLE cellSpacing=0 cellPadding=0 width='95%' border=0 class='table_data'> \n");
			outHtml.append(" <TBODY> \n");
			outHtml.append(" <tr> \n");
			outHtml.append(" \t\t <TD vAlign=top align=middle class='table_text_td'> \n");
			out.print(outHtml);
			// The body is written directly into the open cell.
			return EVAL_BODY_INCLUDE;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Start errors become JspTagException with only the message, while end errors become
			// RTException.
			throw new JspTagException(ex.getMessage());
		}
	}

	public int doEndTag() {
		JspWriter out = pageContext.getOut();
		StringBuffer outHtml = new StringBuffer();
		outHtml.append(" \t\t</TD> \n");
		outHtml.append(" \t\t</TR> \n");
		outHtml.append("\t</TBODY>");
		outHtml.append("\t</TABLE>");
		try {
			out.print(outHtml);
		} catch (IOException e) {
			throw new RTException(e);
		}
		return EVAL_PAGE;
	}

}
