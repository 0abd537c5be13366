/*
 * JSP tag that writes the localized message for the request attribute errorCode, looked up through
 * StringResource. It writes nothing when the attribute is absent or the lookup returns null.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ErrorsTag extends TagSupport {

	private static Log logger = Log.getLogger(ErrorsTag.class);

	@Override
	public int doStartTag() throws JspException {

		String sResult = null;
		HttpServletRequest hreq = (HttpServletRequest) pageContext.getRequest();
		// The attribute must be a String; any other type fails this cast with ClassCastException.
		String errorCode = (String) hreq.getAttribute("errorCode");
		if (logger.isDebugEnabled()) {
			logger.debug(" The error code from request is '" + errorCode + "'");
		}
		if (errorCode != null) {
			sResult = StringResource
					.getStringData(errorCode, hreq);

			if (logger.isDebugEnabled()) {
				logger.debug(" String Result : " + sResult);
			}
		}
		if (sResult != null) {
			try {
				pageContext.getOut().write(sResult);
			} catch (IOException e) {
				throw new JspException(e);
			}
		}

		// The body is skipped whether or not a message was written.
		return SKIP_BODY;
	}

}
