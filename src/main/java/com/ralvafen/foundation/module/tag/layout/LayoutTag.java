/*
 * Base for the layout tags. A subclass names a Velocity template and puts its model into a
 * context, then either writes the merged result to the page or returns it as a string for a parent
 * tag. One VelocityContext is created per request and stored as a request attribute. Every layout
 * tag in the request shares it, so values put by an earlier tag stay visible to later templates.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.velocity.VelocityEngineFactory;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public abstract class LayoutTag extends BodyTagSupport {
	private static final long serialVersionUID = 484875375854022253L;
	public static final String KEY_VELOCITY_CONTEXT = "layoutTag.velocity.context";
	
	private  static final String REQUEST = "req";
	private  static final String RESPONSE = "res";
	private  static final String UTILS = "utils";
	private  static final String RESPATH = "resourcePath";
	
	private static final String  TEMPLATE_LOC = "com/ralvafen/foundation/module/tag/template/layout"; 
	private static final LayoutTagUtils JSPUTILS_INSTANCE = new LayoutTagUtils();

	public LayoutTag() {
		super();
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		
		// By default the body is written straight to the page; tags that must capture their body
		// override this with EVAL_BODY_BUFFERED.
		return BodyTag.EVAL_BODY_INCLUDE;
	}

	protected void renderView() throws JspException {
		// The template name is appended to the location, so "/boxLayout.vm" gives
		// com/ralvafen/foundation/module/tag/template/layout/boxLayout.vm.
		String templateName = TEMPLATE_LOC + this.getTemplateName();

		if (templateName == null)
			return;

		try {
			Template t = getEngine().getTemplate(templateName);
			t.merge(getContext(), pageContext.getOut());
		} catch (Exception e) {
			// Any lookup or merge failure, such as a missing template, is rethrown as a
			// JspException.
			throw new JspException(e);
		}
	}

	protected String getView() throws JspException {
		
		String templateName = TEMPLATE_LOC + this.getTemplateName();

		if (templateName == null)
			return null;
		
		try {
			
			Template t = this.getEngine().getTemplate(templateName);
			StringWriter w = new StringWriter();
			t.merge(this.getContext(), w);

			return w.getBuffer().toString();

		} catch (Exception e) {
			throw new JspException(e);
		}
	}
	
	
	protected VelocityContext getContext() {
		
		VelocityContext vc = (VelocityContext)this.pageContext.getRequest().
		getAttribute(KEY_VELOCITY_CONTEXT);	

		// Only the first call in a request builds the context, seeding it with the request, the
		// response, the utils helper and the resource path.
		if (vc == null) {
			HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
			HttpServletResponse response = (HttpServletResponse)this.pageContext.getResponse();
			
			vc = new VelocityContext();
			vc.put(REQUEST, request);
			vc.put(RESPONSE, response);
			vc.put(UTILS, JSPUTILS_INSTANCE);
			vc.put(RESPATH, WebUtil.getResourcePath(request));
			this.pageContext.getRequest().
				setAttribute(KEY_VELOCITY_CONTEXT, vc);
			
		}

		return vc;
	}

	protected void putContextValue(String key, Object value) {
		VelocityContext vc = this.getContext();
			vc.put(key, value);
	}
	
	private VelocityEngine getEngine(){
		return VelocityEngineFactory.getInstance();
	}
	
	/**
	 * @return the template file name, relative to the layout template location
	 */
	protected abstract String  getTemplateName();
}
