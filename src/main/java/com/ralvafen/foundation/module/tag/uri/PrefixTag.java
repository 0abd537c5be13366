package com.ralvafen.foundation.module.tag.uri;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * Description: This TAG processes the Prefix of the URI src, which means in
 * order to displays path of this JSP correctly under different environment, we
 * need to add "context path" of this web application before the
 * "Context Relative URI"
 * </p>
 */
public class PrefixTag extends TagSupport {

	private String src = null;

	/**
	 * @return the Target file
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * @param aFile -
	 *            the Target file
	 */
	public void setSrc(String aFile) {
		this.src = aFile;
	}

	public int doStartTag() throws JspException {

		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();

		try {
			StringBuffer outHtml = new StringBuffer();

			if (!StringUtils.isNullOrEmpty(src)) {
				outHtml.append(WebUtil
						.addPrefixToContextRelativeURI(src, request));
			} else {
				outHtml.append(WebUtil.getContextPath(request));
			}

			JspWriter out = pageContext.getOut();

			out.write(outHtml.toString());

			// Content is written in doStartTag and the rest of the page is always evaluated.
			return EVAL_PAGE;

		} catch (Exception ex) {
			// Only the message is kept in the tag exception, so the stack trace printed here is
			// the only record of the cause.
			ex.printStackTrace();
			throw new JspTagException(ex.getMessage());
		}

	}

	/**
	 * Clears src so a pooled tag instance does not carry a value into its next use.
	 */
	public void release() {
		super.release();
		src = null;
	}
}
