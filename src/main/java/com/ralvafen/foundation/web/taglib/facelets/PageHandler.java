/*
 * Selects a skin-specific page template, stores page-level settings in the view root and the
 * facelet context, and, on pages not marked simple, registers style sheets, scripts and one inline
 * configuration script in the header through MyFaces AddResource. apply first stores pageId and
 * preventDoubleSubmit, then calls super.apply, and only afterwards reads the simple flag. That
 * flag is the one applyTemplateAttributes records through FacesHelper.setSimplePage. The view root
 * attribute "name", also set in applyTemplateAttributes, is read back in apply to set window.name.
 * Last, a beforeRendering method expression runs, and it can be skipped on postbacks.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.facesone.resource.ResourceHelper;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.el.ELException;
import javax.el.MethodExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.util.AddResource;
import org.apache.myfaces.renderkit.html.util.AddResourceFactory;

public class PageHandler extends BaseFaceletsHandler {
	public PageHandler(TagConfig config) {
		super(config);
	}

	/**
	 * Evaluates the optional skin attribute against the context and returns null when the tag has
	 * no skin attribute; getTemplateName treats that null the same as a blank value.
	 */
	private String getSkin(FaceletContext ctx) {
		TagAttribute skinAttribute = getAttribute("skin");

		if (skinAttribute != null) {

			return skinAttribute.getValue(ctx);
		}
		return null;
	}

	/**
	 * Builds the page template path from the skin and records the chosen skin in the view root
	 * under "skin", where SectionHandler reads it to locate section templates. For example, skin
	 * "blue" yields /skins/blue/templates/page.xhtml. A blank or missing skin falls back to the
	 * default skin folder, and that default name is recorded instead.
	 */
	@Override
	protected String getTemplateName(FaceletContext ctx) {

		FacesContext facesContext = ctx.getFacesContext();

		String skin = getSkin(ctx);

		if (StringUtils.isNotBlank(skin)) {

			facesContext.getViewRoot().getAttributes().put("skin", skin);

			return "/skins/" + skin + "/templates/page.xhtml";
		}

		facesContext.getViewRoot().getAttributes().put("skin", "ebaotech");

		return "/skins/ebaotech/templates/page.xhtml";
	}

	/**
	 * Stores the page settings in the view root, applies the template, adds the page resources and scripts
	 * unless this is a simple page, and calls the beforeRendering method if one is given.
	 * 
	 * @throws IOException
	 * @throws ELException
	 * @throws FaceletException
	 * @throws FacesException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, FaceletException, ELException {

		FacesContext facesContext = ctx.getFacesContext();

		// get and put the page id
		TagAttribute idAttribute = getAttribute("id");

		// The id is read as the attribute's literal text through getValue() without a context,
		// unlike the other attributes, which are evaluated.
		if (idAttribute != null) {

			String id = idAttribute.getValue();

			facesContext.getViewRoot().getAttributes().put("pageId", id);

		}

		TagAttribute preventDoubleSubmitAttribute = getAttribute("preventDoubleSubmit");

		// When the attribute is absent, preventDoubleSubmit defaults to TRUE, so the view root
		// holds a value for this key whenever apply has run.
		if (preventDoubleSubmitAttribute != null) {

			Boolean preventDoubleSubmit = preventDoubleSubmitAttribute.getBoolean(ctx);

			facesContext.getViewRoot().getAttributes().put("preventDoubleSubmit", preventDoubleSubmit);
		} else {
			facesContext.getViewRoot().getAttributes().put("preventDoubleSubmit", Boolean.TRUE);
		}

		// pageId and preventDoubleSubmit are stored before the template is applied, so they are
		// already in the view root at that point.
		super.apply(ctx, parent);

		// Reads back the flag that applyTemplateAttributes stored through setSimplePage. When it
		// is true, none of the resources or scripts below are added, and only the beforeRendering
		// step runs.
		boolean simple = FacesHelper.getCurrentInstance().isSimplePage(ctx.getFacesContext());

		if (!simple) {

			AddResource addResource = AddResourceFactory.getInstance(facesContext);


			addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN,
					"/web/js/lib/yui/build/container/assets/skins/sam/container.css");

			addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN,
					"/web/js/lib/jquery/ui1.8.10/css/jquery-ui.custom.css");


			ResourceHolder rh = (ResourceHolder)BeanHelper.getBean("resourceHolder");

			// Paths under the /web/js/lib prefix are added as they are; every other path is turned
			// into a URL by ResourceHelper.getFaceOneResourceURL. The JavaScript resources further
			// down follow the same rule.
			for (String css : rh.getCssResources()) {
				if (css.startsWith("/web/js/lib")) {
					addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN, css);
				} else {
					addResource.addStyleSheet(facesContext, AddResource.HEADER_BEGIN, ResourceHelper.getFaceOneResourceURL(css));
				}
			}



			SystemParameterManager sysParamMgr = SystemParameterManager.getInstance();
			List<String> jsFiles = sysParamMgr.getProductionJavascript();

			// Each production script entry is trimmed and always passed through
			// getFaceOneResourceURL, whatever its prefix.
			for (int i = 0; i < jsFiles.size(); i++) {

				addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, ResourceHelper
						.getFaceOneResourceURL(StringUtils.trim(jsFiles.get(i))));
			}
			for (String js : rh.getJsResources()) {
				if (js.startsWith("/web/js/lib")) {
					addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, js);

				} else {
					addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, ResourceHelper.getFaceOneResourceURL(js));
				}
			}


			boolean disableTip = sysParamMgr.isDisableHelpText();

			String tipTarget = sysParamMgr.getTipTarget();

			boolean replacedByJquery = sysParamMgr.isReplacedByJquery();

			String contextPath = JSFHelper.getRequestContextPath();

			facesContext.getApplication().getViewHandler().getActionURL(facesContext,
					facesContext.getViewRoot().getViewId());

			String name = (String) facesContext.getViewRoot().getAttributes().get("name");

			String popupStyle = sysParamMgr.getPopupStyle();
			String nullValueCheckMode = sysParamMgr.getNullValueCheckMode();

			// Builds one inline script of Page.* assignments. Boolean flags are written bare,
			// string settings are written inside single quotes, and optional settings are written
			// only when non-blank. For example, disableTip false and context path "/app" produce
			// "Page.disableTip=false;" and "Page.contextPath='/app';".
			StringBuilder sb = new StringBuilder();

			sb.append("Page.disableTip=" + disableTip + ";\n");

			if (StringUtils.isNotBlank(tipTarget)) {
				sb.append("Page.tipTarget='" + tipTarget + "';\n");
			}
			if (StringUtils.isNotBlank(nullValueCheckMode)) {
				sb.append("Page.nullValueCheckMode='" + nullValueCheckMode + "';\n");
			}

			sb.append("Page.replacedByJquery=" + replacedByJquery + ";\n");

			sb.append("Page.contextPath='" + contextPath + "';\n");

			if (StringUtils.isNotBlank(popupStyle)) {
				sb.append("Page.popupStyle='" + popupStyle + "';\n");
			}
			sb.append("Page.langId='" + JSFHelper.getUserLanguage() + "';\n");
			// The page name is escaped with escapeJavaScript before it is assigned to window.name.
			if (StringUtils.isNotBlank(name)) {
				sb.append("window.name='" + StringEscapeUtils.escapeJavaScript(name) + "';\n");
			}

			// The mode comes from the tag attribute first, then from the default in
			// PropertiesSystemParameters. If both are blank, neither the view root attribute nor
			// the script line is written.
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

			// Disable BrowsersHistory
			sb.append("javascript:window.history.forward(1);\n");
			// Page.onDomReady() is appended last, after every Page.* assignment in the same
			// script.
			sb.append("Page.onDomReady();\n");

			addResource.addInlineScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, sb.toString());

			TagAttribute jsAttribute = getAttribute("js");

			if (jsAttribute != null) {

				String js = jsAttribute.getValue(ctx);

				if (StringUtils.isNotBlank(js)) {

					// The js attribute holds a semicolon-separated list of script paths. Each
					// token is added untrimmed and without URL conversion, so "a.js; b.js" yields
					// "a.js" and " b.js".
					StringTokenizer token = new StringTokenizer(js, ";");

					while (token.hasMoreTokens()) {

						String res = token.nextToken();

						addResource.addJavaScriptAtPosition(facesContext, AddResource.HEADER_BEGIN, res);
					}
				}
			}
		}

		// Calling the before rendering method, which is defined in the attribute of this page
		TagAttribute beforeRenderingAttribute = getAttribute("beforeRendering");
		// This step runs whether or not the page is simple. Without an on-postback attribute, the
		// method runs on every request. With one, it runs on initial requests and is skipped on a
		// postback only when the value equals "false" in any letter case.
		if (beforeRenderingAttribute != null) {
			MethodExpression beforeRenderingMethod = beforeRenderingAttribute.getMethodExpression(ctx, null, new Class[0]);
			if (beforeRenderingMethod != null) {
				TagAttribute onPostbackAttribute = this.getAttribute("on-postback");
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
	 * Apply the title, styleClass, style, name, pageType and message related attributes to the facelet
	 * context and view root, and record whether this page is a simple page.
	 */
	@Override
	protected void applyTemplateAttributes(FaceletContext ctx) {

		// apply the value of title
		TagAttribute titleAttribute = getAttribute("title");

		if (titleAttribute != null) {

			String title = titleAttribute.getValue(ctx);

			// title, styleClass, style and pageType go into the facelet context;
			// clearTemplateAttributes resets these keys to null.
			ctx.setAttribute("title", title);
		}
		TagAttribute styleClassAttribute = getAttribute("styleClass");

		if (styleClassAttribute != null) {

			String styleClass = styleClassAttribute.getValue(ctx);

			ctx.setAttribute("styleClass", styleClass);
		}

		TagAttribute styleAttribute = getAttribute("style");

		if (styleAttribute != null) {

			String style = styleAttribute.getValue(ctx);

			ctx.setAttribute("style", style);
		}

		// apply the value of page's name
		TagAttribute pageNameAttribute = getAttribute("name");

		if (pageNameAttribute != null) {

			String pageName = pageNameAttribute.getValue(ctx);

			FacesContext facesContext = ctx.getFacesContext();
			// The page name is kept in the view root, where apply reads it back for window.name.
			facesContext.getViewRoot().getAttributes().put("name", pageName);
		}

		// apply the value of pageType
		TagAttribute pageTypeAttribute = getAttribute("pageType");
		if (pageTypeAttribute != null) {
			String pageType = pageTypeAttribute.getValue(ctx);
			ctx.setAttribute("pageType", pageType);
		}
		
		// pre-calculate the criteria for rendering messages
		boolean containMessages = this.containMessages();
		// containMessages tells the template whether any global or component message is queued.
		ctx.setAttribute("containMessages", containMessages);
		// globalOnly stays true unless some message has a non-null client id. It is true when
		// there are no messages, or when there is one global message and none attached to
		// components.
		boolean globalOnly = true;
		if (containMessages) {
			Iterator it = FacesContext.getCurrentInstance().getClientIdsWithMessages();
			while (it.hasNext()) {
				if (it.next() != null) {
					globalOnly = false;
					break;
				}
			}
		}
		ctx.setAttribute("globalOnly", globalOnly);
		
		//determine if this page is a simple page or not
		Boolean simple = Boolean.FALSE;
		TagAttribute simpleAttribute = getAttribute("simple");
		// simple defaults to FALSE when the attribute is absent. The result is stored through
		// FacesHelper for this FacesContext, not in the facelet context.
		if(simpleAttribute != null){
			simple = simpleAttribute.getBoolean(ctx);
		}
		FacesHelper.getCurrentInstance().setSimplePage(ctx.getFacesContext(), simple);
	}
	
	/**
	 * whether this page contains any message or not.
	 * 
	 * @return true if this page contains a message, false otherwise.
	 */
	private boolean containMessages() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null) {
			Iterator globalMessagesIterator = facesContext.getMessages(null);
			Iterator clientIdsWithMessagesIterator = facesContext.getClientIdsWithMessages();
			// getMessages(null) yields global messages and getClientIdsWithMessages yields ids of
			// all message holders, so either iterator being non-empty means a message exists.
			// Without a current FacesContext the result is false.
			if (globalMessagesIterator.hasNext() || clientIdsWithMessagesIterator.hasNext()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clears the template attributes in the facelet context.
	 */
	@Override
	protected void clearTemplateAttributes(FaceletContext ctx) {
		// Resets the facelet context keys used by applyTemplateAttributes to null. View root
		// attributes such as name and skin are left in place.
		ctx.setAttribute("title", null);
		ctx.setAttribute("styleClass", null);
		ctx.setAttribute("style", null);
		ctx.setAttribute("name", null);
		ctx.setAttribute("pageType", null);
		ctx.setAttribute("containMessages", null);
		ctx.setAttribute("globalOnly", null);
		ctx.setAttribute("simple", null);
	}
}
