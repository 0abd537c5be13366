/*
 * Writes script elements for the JavaScript companions of the current JSP page. The request URI is
 * cut into a folder and a page name, and a base script name and a customer-specific script name
 * are derived from the page name. A script element is written for each of the two that exists
 * under the servlet context. The customer name comes from StartUpConfig.
 */
package com.ralvafen.foundation.module.tag.uri;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * Description: 此TAG根据页面的名称去包含相应的BaseJS和CountryExtJS
 * </p>
 */
public class PageJSTag extends TagSupport {

	private static final Log logger = Log.getLogger(PageJSTag.class);

	public PageJSTag() {

	}

	public int doStartTag() throws JspException {

		HttpServletRequest httpReq = (HttpServletRequest) pageContext
				.getRequest();

		String uri = httpReq.getRequestURI();

		uri = WebUtil.delPreSlash(uri);

		int index = httpReq.getContextPath().length();

		uri = uri.substring(index);

		// For /mod/page.jsp the name is page.jsp and the folder is /mod/; with no slash the whole
		// text is the name and the folder is empty.
		String jspFileName = uri.substring(uri.lastIndexOf('/') + 1);

		String jspFilePath = uri.substring(0, uri.lastIndexOf('/') + 1);

		try {
			// A file name with no dot, such as the empty name of a folder address ending in a
			// slash, is kept whole.
			int dotIndex = jspFileName.indexOf('.');
			jspFileName = jspFileName.substring(0, dotIndex < 0 ? jspFileName.length() : dotIndex);
		} catch (Exception ex) {
			throw new RTException("Invalid Jsp File Name " + jspFileName, ex);
		}

		// The name is cut at its first dot, so page.jsp gives page-JS.jsp and page-JS- plus the
		// customer name plus .jsp, and both are looked up in the page's folder.
		String baseJsFileName = jspFileName + "-JS";
		String country = StartUpConfig.getCustomerCompanyName();
		String countryExtJsFileName = baseJsFileName + "-" + country;
		baseJsFileName += ".jsp";
		countryExtJsFileName += ".jsp";

		if (logger.isDebugEnabled()) {
			logger.debug("baseJsFileName is " + baseJsFileName);
			logger.debug("countryExtJsFileName is " + countryExtJsFileName);
			logger.debug("jspFilePath is " + jspFilePath);
		}

		JspWriter out = pageContext.getOut();

		// base js tag string
		if (isExist(jspFilePath + baseJsFileName)) {
			if (logger.isDebugEnabled())
				logger.debug("include base js file " + jspFilePath
						+ baseJsFileName);
			try {
				// The src is prefixed with the context path, so the browser requests the script
				// page through the application.
				out
						.write(getJsTagString(httpReq.getContextPath()
								+ jspFilePath + baseJsFileName)
								+ "\n");
			} catch (IOException ioe) {
				throw new JspException(ioe);
			}
		}

		// country ext base js tag string
		if (isExist(jspFilePath + countryExtJsFileName)) {

			// This element is written after the base script, so it runs later in the page.
			if (logger.isDebugEnabled())
				logger.debug("include country ext js file " + jspFilePath
						+ countryExtJsFileName);
			try {
				out.write(getJsTagString(httpReq.getContextPath()
						+ jspFilePath + countryExtJsFileName)
						+ "\n");
			} catch (IOException ioe) {
				throw new JspException(ioe);
			}
		}

		// TagSupport returns SKIP_BODY here, so the tag body is never rendered.
		return super.doStartTag();
	}

	private boolean isExist(String fileName) {
		// Existence is checked on the file system, through the servlet context's real path.
		String realPath = pageContext.getServletConfig().getServletContext()
				.getRealPath(fileName);
		File f = new File(realPath);
		return f.exists();
	}

	private String getJsTagString(String fileName) {
		StringBuffer sb = new StringBuffer(
				"<script type='text/javascript' src='");

		sb.append(fileName);
		sb.append("'></script>");

		return sb.toString();
	}
}
