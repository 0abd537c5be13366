/*
 * At the end tag, prints the request token parameter text that WebUtil builds for the current
 * request, then lets the rest of the page render.
 */
package com.ralvafen.foundation.module.tag.uri;

import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag use for print request token
 */
public class RequestTokenParamTag extends TagSupport {

	public int doEndTag() throws JspException {

		HttpServletRequest httpReq = (HttpServletRequest) pageContext
				.getRequest();

		JspWriter out = pageContext.getOut();

		try {
			out.print(WebUtil.getRequestTokenParam(httpReq));
		} catch (IOException e) {
			// Write failures surface as a JspException.
			throw new JspException(e);
		}

		return EVAL_PAGE;

	}
}
