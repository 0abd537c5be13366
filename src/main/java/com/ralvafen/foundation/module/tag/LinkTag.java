/*
 * Renders a hyperlink tag that writes the opening anchor in doStartTag, buffers its body and
 * finishes the markup in doEndTag. The buffered body text also has its "$" expressions resolved
 * before it is written. When the direct parent is an HrefControlTag without the right, nothing is
 * printed and the buffered body is dropped. Nested input tags can use it as their
 * ValueObjectContainer because it hands on its own parent's value object.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.tag.security.HrefControlTag;
import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class LinkTag extends InputTag implements ValueObjectContainer {

	private static final Log logger = Log.getLogger(InputTag.class);

	/**
	 * Opening markup built in doStartTag and completed in doEndTag; it is cleared on release.
	 */
	private String html = null;

	public Object valueObject = null;

	/**
	 * Reads pageContext, so it relies on the container setting the page context before attributes.
	 * The href gets the context prefix and the request token added.
	 */
	public void setHref(String href) {
		if (href != null) {
			HttpServletRequest hReq = (HttpServletRequest) pageContext
					.getRequest();
			href = WebUtil.addPrefixToContextRelativeURI(href, hReq);
			href=WebUtil.addRequestToken(href, hReq);
			addAttribute("href", href);
		}
	}

	public void setTarget(String target) {
		addAttribute("target", target);
	}

	/**
	 * Replaces InputTag's pipeline entirely: only table-item detection, dynamic attributes and the
	 * opening markup are handled, and nothing is printed yet.
	 */
	public int doStartTag() throws JspException {
		try {

			Tag parent = this.getParent();
			if (parent != null
					&& parent
							.getClass()
							.equals(HrefControlTag.class)) {
				if (!((HrefControlTag) parent).haveRight) {
					// The body is still buffered, and doEndTag then returns without writing it.
					return EVAL_BODY_BUFFERED;
				}
			}

			if (HtmlUtils.isTableItem(this)) {
				HtmlUtils.getParentTableItem(this).setHasChild(true);
				this.setShowStarWhenNotNull("N");
				this.isTableItem = true;
			} else {
				this.isTableItem = false;
			}

			this.processDynaAttrAll();

			html = this.getOutHtml();
		} catch (Exception ex) {
			logger.error(ex);
			throw new JspTagException(ex.getMessage());
		}
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		try {
			if (this.getParent() != null
					&& this.getParent()
							.getClass()
							.equals(HrefControlTag.class)) {
				if (!((HrefControlTag) this.getParent()).haveRight) {
					return EVAL_PAGE;
				}
			}
			JspWriter out = pageContext.getOut();
			if (this.html == null) {
				html = "";
			}
			if ((getBodyContent() != null)
					&& !getBodyContent().getString().equals("")) {
				// The body text is resolved against this tag's parent's value object before it is
				// appended.
				html += processDynaAttribute(getBodyContent().getString())
						.toString();
			}

			html += HtmlUtils.getLinkEnd();

			// append the label

			if (!this.isTableItem)
				html = HtmlUtils.appendLabel(html, labelID, this.getAttributes());
			if (StringUtils.isNullOrEmpty(html))
				html = "&nbsp;";

			out.print(html);

		} catch (Exception ex) {
			logger.error(ex);
			throw new JspTagException(ex.getMessage());
		}
		return EVAL_PAGE;
	}

	/**
	 * Ignores its argument; the value object always comes from the parent.
	 */
	public void setValueObject(Object valueObject) {
	}

	/**
	 * Fetches from the parent on each call and caches the result. With no parent it returns the
	 * cached value, and if the lookup fails it returns null.
	 */
	public java.lang.Object getValueObject() {
		try {
			if (this.getParent() != null) {
				valueObject = ((ValueObjectContainer) getParent())
						.getValueObject();
				return valueObject;
			}
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}

		return valueObject;
	}

	protected String getOutHtml() throws Exception {
		return HtmlUtils.getLinkStart(getAttributes());
	}
	
	public void release(){
		super.release();
		this.html = null;
	}

}
