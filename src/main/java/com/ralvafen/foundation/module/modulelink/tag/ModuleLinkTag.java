/*
 * Base for JSP tags that render a module link: it keeps the raw title, a translated title looked
 * up through StringResource for the current request and HTML-escaped, and a display type that
 * starts as "button"; release() puts the title and display type back to their initial values so a
 * reused tag instance does not carry them over.
 */
package com.ralvafen.foundation.module.modulelink.tag;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public abstract class ModuleLinkTag extends TagSupport {
	protected String title;
	protected String translatedTitle;
	private String displayType_default = "button";
	protected String displayType = displayType_default;

	public void setTitle(String title) {
		this.title = title;

		// translate and HTML-escape the title once when it is set
		if (StringUtils.isNotBlank(this.title)) {
			// Reads the request from pageContext, so the page context must already be set when
			// this setter runs, as the JSP tag lifecycle does before attribute setters; a blank
			// title leaves translatedTitle as it was.
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			translatedTitle = StringResource.getStringData(this.title, request);
			if (StringUtils.isNotBlank(translatedTitle))
				translatedTitle = StringEscapeUtils.escapeHtml(translatedTitle);
		}
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public void release() {
		title = null;
		displayType = displayType_default;
	}
}
