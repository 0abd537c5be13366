/*
 * A body tag that buffers its content and, after one evaluation, copies it to the enclosing writer
 * only when checkAccess approves; otherwise the body text is dropped.
 */
package com.ralvafen.foundation.module.tag.security;

import com.ralvafen.foundation.core.logging.Log;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ViewControlTag extends BodyTagSupport {
	private static Log logger = Log.getLogger(ViewControlTag.class);
	private String fpNo;

	public int doAfterBody() throws JspException {
		try {
			BodyContent bc = getBodyContent();
			// BodyContent can be null when the body is empty, and then nothing is written.
			if (bc != null) {
				String bcString = bc.getString();
				if (logger.isDebugEnabled()) {
					logger.debug("bcString = " + bcString);
				}
				if (checkAccess()) {
					// getPreviousOut is the writer outside this tag's buffer, so only text printed
					// here reaches the page.
					JspWriter out = getPreviousOut();
					if (logger.isDebugEnabled()) {
						logger.debug("view: " + bcString);
					}
					out.println(bcString);
				} else {
					// DO NOTHING, do not output
				}

			}
		} catch (Exception ex) {
			throw new JspException(ex);
		}
		// Returning SKIP_BODY means the body is evaluated once.
		return SKIP_BODY;
	}

	private boolean checkAccess() throws Exception {
		return false;
	}

	public String getFpNo() {
		return fpNo;
	}

	public void setFpNo(String fpNo) {
		this.fpNo = fpNo;
	}

}
