/*
 * At the start tag, writes the resource path that WebUtil derives from the current request, then
 * continues with the page.
 */
package com.ralvafen.foundation.module.tag.uri;

import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class StylePathTag extends TagSupport {

	public int doStartTag() throws JspException {

		try {
			JspWriter out = pageContext.getOut();

			out.write(WebUtil.getResourcePath((HttpServletRequest) pageContext
					.getRequest()));

			return EVAL_PAGE;

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure is rethrown carrying only its message.
			throw new JspTagException(ex.getMessage());
		}

	}

}
