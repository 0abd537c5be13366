/*
 * Chooses the page template by skin, then prepares the view before that template is included. The
 * skin and other values go on the view root's attribute map, and page data goes into Facelet
 * context variables. For non-simple pages it also adds stylesheets, scripts and an inline setup
 * script to the page head. It runs the optional beforeRendering method, and afterInclude resets
 * each context variable that setContextAttributes sets. It reads Page2 getters, system parameters,
 * the resourceHolder bean and tag attributes, and writes the view root, the FaceletContext and the
 * MyFaces AddResource queue.
 */
package com.ralvafen.facesone.component.page;

import com.ralvafen.facesone.component.layout.TemplateHandler;
import com.ralvafen.facesone.resource.ResourceHelper;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;

public class Page2Handler extends TemplateHandler {

	public Page2Handler(ComponentConfig config) {
		super(config);
	}

	/**
	 * Uses the skin attribute to build the template path. For example, skin "blue" gives
	 * "/skins/blue/templates/page.xhtml". Without the attribute it uses a fixed default skin.
	 * Either way the chosen skin name is also stored on the view root under "skin".
	 */
	protected String getTemplate(FaceletContext ctx,  UIComponent c) {
		
		TagAttribute skinAttribute = getAttribute("skin");	
		FacesContext facesContext = ctx.getFacesContext();
		if (skinAttribute != null) {
			String skin = skinAttribute.getValue(ctx);
			facesContext.getViewRoot().getAttributes().put("skin", skin);
			return "/skins/" + skin + "/templates/page.xhtml";
		} else {
			facesContext.getViewRoot().getAttributes().put("skin", "ebaotech");    
			return "/skins/ebaotech/templates/page.xhtml";
		}      	}
	protected void onComponentPopulated(FaceletContext ctx, UIComponent c,
			UIComponent parent) {
	}

	/**
	 * The order matters here. pageId is stored first, then resources and the inline script are
	 * added, then beforeRendering runs, then the context variables are set. "name" goes onto the
	 * view root only after addResouces, so the window.name line built there sees only a "name"
	 * already on the view root.
	 */
	protected void beforeInclude(FaceletContext ctx, UIComponent c) {
		Page2 page = (Page2) c;
		
		putComponentAttribute(ctx, "pageId", page.getId());
		addResouces(ctx, c);
		invokeBeforeRender(ctx, c);

		setContextAttributes(ctx, c);
		
		putComponentAttribute(ctx, "name", page.getName());
		FacesHelper.getCurrentInstance().setSimplePage(ctx.getFacesContext(), page.getSimple());
	}

	/**
	 * Sets to null every variable that setContextAttributes put on the context, so none stays set
	 * on it once the template include is over.
	 */
	protected void afterInclude(FaceletContext ctx, UIComponent c) {
		ctx.setAttribute("title", null);
		ctx.setAttribute("styleClass", null);
		ctx.setAttribute("style", null);
		ctx.setAttribute("styleClass", null);
		ctx.setAttribute("name", null);
		ctx.setAttribute("pageType", null);
		ctx.setAttribute("containMessages", null);
		ctx.setAttribute("globalOnly", null);
		ctx.setAttribute("simple", null);
		ctx.setAttribute("contextPath", null);
	}

	/**
	 * Copies page properties and message state into context variables for the template to read.
	 */
	private void setContextAttributes(FaceletContext ctx, UIComponent c) {

		Page2 page = (Page2) c;

		String title = page.getTitle();
		String styleClass = page.getStyleClass();
		String style = page.getStyle();
		String name = page.getName();
		String pageType = page.getPageType();
		String contextPath = JSFHelper.getRequestContextPath();
		boolean containMessages = containMessages();

		// globalOnly stays true unless some client id with messages is non-null, meaning a message
		// is tied to a component. With no messages it is also true. With only a message queued
		// under a null client id it remains true; one message on "form:field" makes it false.
		boolean globalOnly = true;

		if (containMessages) {
			Iterator it = FacesContext.getCurrentInstance()
					.getClientIdsWithMessages();
		
			while (it.hasNext()) {
				if (it.next() != null) {
					globalOnly = false;
					break;
				}
			}
		}
		Boolean simple = page.getSimple();
		
		ctx.setAttribute("title", title);
		ctx.setAttribute("styleClass", styleClass);
		ctx.setAttribute("style", style);
		ctx.setAttribute("styleClass", styleClass);
		ctx.setAttribute("name", name);
		ctx.setAttribute("pageType", pageType);
		ctx.setAttribute("containMessages", containMessages);
		ctx.setAttribute("globalOnly", globalOnly);
		ctx.setAttribute("simple", simple);
		ctx.setAttribute("contextPath", contextPath);

	}
	/**
	 * Does nothing for simple pages. Otherwise it queues, at the head start, fixed library files,
	 * the configured production scripts, and the resourceHolder CSS and JS. It then queues an
	 * inline script that sets client-side settings, followed by any scripts named in the js
	 * attribute.
	 */
	private void addResouces(FaceletContext ctx, UIComponent c) {
		final FacesContext facesContext = ctx.getFacesContext();
		Page2 page = (Page2) c;
		boolean simple = page.getSimple();
		if (!simple) {
			final AddResource addResource = AddResourceFactory.getInstance(facesContext);			
			addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/extjs/resources/css/ext-all.css");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/extjs/adapter/ext/ext-base.js");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/extjs/ext-all.js");
			addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/yui/build/container/assets/skins/sam/container.css");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/yui/build/utilities/utilities.js");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/yui/build/container/container-min.js");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/yui/build/selector/selector-min.js");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/yui/build/event-delegate/event-delegate-min.js");
			addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, "/web/js/lib/yui/build/event-mouseenter/event-mouseenter-min.js");
	
			SystemParameterManager sysParamMgr = SystemParameterManager.getInstance();
			
			// Each production script name is trimmed and then mapped through
			// ResourceHelper.getFaceOneResourceURL.
			List<String> jsFiles = sysParamMgr.getProductionJavascript();
			for (int i=0; i<jsFiles.size(); i++) {
				addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, ResourceHelper.getFaceOneResourceURL(StringUtils.trim(jsFiles.get(i))));
			}			
			
			ResourceHolder rh = (ResourceHolder)BeanHelper.getBean("resourceHolder");
						
			// Paths that begin with "/web/js/lib" are added unchanged. Every other CSS or JS path
			// from resourceHolder is first turned into a URL by
			// ResourceHelper.getFaceOneResourceURL.
			for (String css: rh.getCssResources()) {
				if (css.startsWith("/web/js/lib")) {
					addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN, css);
				} else {
					addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN, ResourceHelper.getFaceOneResourceURL(css));
				}
			}
			
			for (String js: rh.getJsResources()) {	
				if (js.startsWith("/web/js/lib")) {
					addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, js);
				} else {
					addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, ResourceHelper.getFaceOneResourceURL(js));
				}
			}
	
			boolean disableTip = sysParamMgr.isDisableHelpText();
			String tipTarget = sysParamMgr.getTipTarget();
			String contextPath = JSFHelper.getRequestContextPath();
			String actionUrl = facesContext.getApplication().getViewHandler().getActionURL(facesContext, facesContext.getViewRoot().getViewId());
			String name = (String)facesContext.getViewRoot().getAttributes().get("name");
			String popupStyle = sysParamMgr.getPopupStyle();
			String nullValueCheckMode = sysParamMgr.getNullValueCheckMode();
			
			// Builds one script of semicolon-ended assignments. Page.disableTip, contextPath and
			// langId are always written. tipTarget, nullValueCheckMode, popupStyle, actionUrl and
			// window.name are written only when non-blank.
			StringBuilder sb = new StringBuilder(); 
			sb.append("Page.disableTip=" + disableTip + ";\n");
			if (StringUtils.isNotBlank(tipTarget)) {
				sb.append("Page.tipTarget='" + tipTarget + "';\n");
			}
			if (StringUtils.isNotBlank(nullValueCheckMode)) {
				sb.append("Page.nullValueCheckMode='" + nullValueCheckMode + "';\n");
			}
			sb.append("Page.contextPath='" + contextPath + "';\n");
									
			if (StringUtils.isNotBlank(popupStyle)) {
				sb.append("Page.popupStyle='" + popupStyle + "';\n");
			}
			sb.append("Page.langId='" + JSFHelper.getUserLanguage() + "';\n");
						
			if (StringUtils.isNotBlank(actionUrl)) {				
				sb.append("AJAX.actionUrl='" + actionUrl + "';\n");
			}			
			if (StringUtils.isNotBlank(name)) {
				sb.append("window.name='" + name + "';\n");
			}
			// The tag's errorDisplayMode is used first. If it is blank, the default from
			// PropertiesSystemParameters is used. If both are blank, the mode is neither stored on
			// the view root nor written to the script.
			String errorDisplayMode = null;
			TagAttribute errorDisplayModeAttribute = getAttribute("errorDisplayMode");
			if (errorDisplayModeAttribute != null) {
				errorDisplayMode = errorDisplayModeAttribute.getValue(ctx);
			}
			if (StringUtils.isBlank(errorDisplayMode)) {
				errorDisplayMode = new PropertiesSystemParameters().getDefaultErrorDisplayMode();				
			}
			if (StringUtils.isNotBlank(errorDisplayMode)) {
				facesContext.getViewRoot().getAttributes().put("errorDisplayMode", errorDisplayMode);
				sb.append("Page.errorDisplayMode='" + errorDisplayMode + "';\n");
			}
			
			sb.append("Ext.BLANK_IMAGE_URL='" + contextPath + "/web/images/s.gif';\n");
			sb.append("initHintTextIfNecessary();\n");
			sb.append("clearAllResource();");	
			
			addResource.addInlineScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, sb.toString());		
			

			// The js attribute is a semicolon-separated list of paths, each added unchanged.
			// StringTokenizer skips empty pieces, so "a.js;;b.js" adds two scripts.
			TagAttribute jsAttribute = getAttribute("js");
			if (jsAttribute != null) {
				String js = jsAttribute.getValue(ctx);
				if (StringUtils.isNotBlank(js)) {
					StringTokenizer token = new StringTokenizer(js, ";");
					while (token.hasMoreTokens()) {
						String res = token.nextToken();
						addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, res);
					}
				}
			}			
		}
	}
	
	/**
	 * Runs the no-argument beforeRendering method expression. On a first request it always runs.
	 * On a postback it runs unless on-postback equals "false" in any case. With no on-postback
	 * attribute it runs on every request.
	 */
	private void invokeBeforeRender(FaceletContext ctx, UIComponent c) {

		final FacesContext facesContext = ctx.getFacesContext();
		TagAttribute beforeRenderingAttribute = getAttribute("beforeRendering");

		if (beforeRenderingAttribute != null) {
			
			MethodExpression beforeRenderingMethod = beforeRenderingAttribute.getMethodExpression(
							ctx, null, new Class[0]);
			
			if (beforeRenderingMethod != null) {
				
				TagAttribute onPostbackAttribute = getAttribute("on-postback");
				
				if (onPostbackAttribute == null) {
					
					beforeRenderingMethod.invoke(ctx, null);
				} else {
					String onPostback = onPostbackAttribute.getValue(ctx);
					boolean isPostback = JSFHelper.isPostback(facesContext);
					
					if (isPostback) {
						if (!"FALSE".equalsIgnoreCase(onPostback)) {

							beforeRenderingMethod.invoke(ctx, null);
						}
					} else {
						beforeRenderingMethod.invoke(ctx, null);
					}
				}
			}
		}
	}

	/**
	 * A null value is skipped, which leaves any earlier value under that key on the view root in
	 * place.
	 */
	private void putComponentAttribute(FaceletContext ctx,
			String attributeName, Object value) {
		if (value != null) {
			ctx.getFacesContext().getViewRoot().getAttributes().put(
					attributeName, value);
		}
	}

	/**
	 * Returns true when there is a global message or any client id with messages. It returns false
	 * when no FacesContext is current.
	 */
	private boolean containMessages() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null) {
			Iterator globalMessagesIterator = facesContext.getMessages(null);
			Iterator clientIdsWithMessagesIterator = facesContext
					.getClientIdsWithMessages();
			if (globalMessagesIterator.hasNext()
					|| clientIdsWithMessagesIterator.hasNext()) {
				return true;
			}
		}
		return false;
	}
}
