/*
 * Customises the Facelets view handler in three ways: it adds a context-path prefix to generated
 * URLs, wraps created and restored roots in FacesOneUIViewRoot, and answers Ajax requests with an
 * XML partial response instead of a full page. For an Ajax request, renderView first calls
 * initPartialRenderView, which installs a text/xml writer and, when update ids exist, records the
 * enclosing and nested update panels before rebuilding the view. handleAjaxRequest then either
 * writes a partialResponse document or lets one AjaxComponent encode itself. The request's
 * "update" parameter and the runtime target kept by AjaxUtils are merged by both
 * initPartialBuildViewForUpdatePanel and renderPartialView.
 */
package com.ralvafen.facesone.application;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.faces.TokenUtil;
import com.ralvafen.foundation.web.faces.ViewExpiredException;
import com.ralvafen.foundation.web.faces.ajax.AjaxComponent;
import com.ralvafen.foundation.web.faces.ajax.AjaxContext;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.WrappedComponent;
import com.ralvafen.foundation.web.taglib.messages.HtmlMessagesComponent;
import com.ralvafen.foundation.web.taglib.updatepanel.UpdatePanelComponent;
import com.sun.facelets.FaceletViewHandler;
import com.sun.facelets.FaceletsUtils;
import com.sun.facelets.tag.jsf.ComponentSupport;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.application.StateManager;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.apache.myfaces.shared_impl.util.StateUtils;

public class FacesOneViewHandler extends FaceletViewHandler {

	private static final Logger logger = Logger
			.getLogger(FacesOneViewHandler.class.getName());

	public FacesOneViewHandler(ViewHandler parent) {
		super(parent);
	}

	@Override
	public String getActionURL(FacesContext context, String viewId) {
		// A blank viewId gives null. With context path "/app", both "/save.do" and "save.do"
		// become "/app/save.do". Any other view goes through Facelets, and "/" plus the prefix is
		// put in front when the prefix is not blank.
		if (StringUtils.isNotBlank(viewId)) {
			if (viewId.endsWith(".do")) {
				String contextPath = JSFHelper.getRequestContextPath();
				if (viewId.charAt(0) == '/') {
					return contextPath + viewId;
				} else {
					return contextPath + '/' + viewId;
				}

			} else {
				String prefix = JSFHelper.getPrefixOfContextPath();
				if (StringUtils.isNotBlank(prefix)) {
					return '/' + prefix + super.getActionURL(context, viewId);
				} else {
					return super.getActionURL(context, viewId);
				}
			}
		}
		return null;
	}

	@Override
	public String getResourceURL(FacesContext context, String path) {
		// Uses the same prefix rule as getActionURL uses for views that do not end in ".do".
		String prefix = JSFHelper.getPrefixOfContextPath();
		if (StringUtils.isNotBlank(prefix)) {
			return '/' + prefix + super.getResourceURL(context, path);
		} else {
			return super.getResourceURL(context, path);
		}
	}

	@Override
	public void renderView(FacesContext context, UIViewRoot viewToRender)
			throws IOException, FacesException {
		// If an earlier phase has already completed the response, nothing is rendered and the view
		// scope is left as it is.
		if (!context.getResponseComplete()) {
			if (!AjaxUtils.isAjaxRequest(context)) {
				try {
					super.renderView(context, viewToRender);
				} catch (Exception e) {
					// The full stack trace is stored under "errorMessages" and marked to carry
					// over to the next view, where createView copies it in, before the exception
					// is rethrown wrapped.
					DataContext.put("errorMessages", ExceptionUtils
							.getFullStackTrace(e));
					DataContext
							.applyDataToNextView(new String[] { "errorMessages" });
					throw new FacesException(e);
				}
			} else {
				initPartialRenderView(context, viewToRender);
				handleAjaxRequest(context);
				// Resets the update panel set that initPartialRenderView may have stored for this
				// request.
				AjaxUtils.setPartialBuildUpdatePanelSet(null);
			}
			// clear view scope when state is serialized in session
			if (viewToRender instanceof FacesOneUIViewRoot) {
				FacesOneUIViewRoot facesOneUIViewRoot = (FacesOneUIViewRoot) viewToRender;
				String value = context.getExternalContext().getInitParameter(
						"org.apache.myfaces.SERIALIZE_STATE_IN_SESSION");
				// new Boolean(value) is true only for "true", in any letter case; any other text
				// leaves the view scope intact.
				if (value != null && new Boolean(value).booleanValue()) {
					facesOneUIViewRoot.getViewScope().clear();
				}
			}
		}
	}

	private void initPartialRenderView(FacesContext facesContext,
			UIViewRoot viewToRender) {

		// The writer has to exist before state writing is initialised and before any partial
		// markup is produced.
		initPartialResponseWriter(facesContext);

		// Partial state processing
		if (FaceletsUtils.isFaceletsEnabled(facesContext)) {
			try {
				FaceletsUtils.initStateWriter(facesContext);
				Map params = facesContext.getExternalContext()
						.getRequestParameterMap();
				String updateIds = (String) params.get("update");
				String runtimeUpdateIds = AjaxUtils.getPartialUpdateTarget();
				// Without ids from either the request or the runtime target, the view is not
				// rebuilt, so the panel set is stored only ahead of buildView.
				if (updateIds != null || runtimeUpdateIds != null) {
					initPartialBuildViewForUpdatePanel(facesContext);
					super.buildView(facesContext, viewToRender);
				}
			} catch (Exception e) {
				throw new FacesException(e);
			}
		}
	}

	private void handleAjaxRequest(FacesContext facesContext)
			throws IOException {
		Map params = facesContext.getExternalContext()
				.getRequestParameterMap();
		// If the facesOnePartialSource parameter is absent, the request is a page partial refresh.
		// If it is present, its value is the id of the single component that renders itself.
		boolean isPPRRequest = !params.containsKey("facesOnePartialSource");
		if (isPPRRequest) {
			renderPartialView(facesContext);
		} else {
			String ajaxSource = (String) params.get("facesOnePartialSource");
			renderPartially(facesContext, ajaxSource);
		}
	}

	private boolean isErrorHappened(FacesContext facesContext) {
		// Returns true as soon as any queued message has error severity; warnings and info
		// messages are ignored.
		Iterator it = facesContext.getMessages();
		while (it.hasNext()) {
			FacesMessage facesMessage = (FacesMessage) it.next();
			if (FacesMessage.SEVERITY_ERROR.equals(facesMessage.getSeverity())) {
				return true;
			}
		}
		return false;
	}

	private void renderPartialView(FacesContext facesContext) {
		if (logger.isDebugEnabled())
			logger.debug("Processing ajax request");
		Map params = facesContext.getExternalContext()
				.getRequestParameterMap();
		// The requested ids are merged with the current messages component and the runtime target.
		// For example, update="a,b" with runtime target "b" gives "a,b,b", and the HashSet
		// collapses that to {a,b}.
		String updateIds = (String) params.get("update");

		// append current msg target
		UIComponent pageMsgComp = FacesHelper.getCurrentInstance()
				.getCurrentMessagesTarget();
		// The messages area is refreshed only when it is rendered and is an HtmlMessagesComponent,
		// so errors from this request reach the page.
		if (pageMsgComp != null && pageMsgComp.isRendered()
				&& pageMsgComp instanceof HtmlMessagesComponent) {
			AjaxUtils.appendPartialUpdateTarget(pageMsgComp.getId());
		}
		// append ajax component's id set from setPartialUpdateTarget method
		String runtimeUpdateIds = AjaxUtils.getPartialUpdateTarget();
		// The runtime target is cleared right after it is read.
		AjaxUtils.addPartialUpdateTarget(null);
		if (StringUtils.isNotBlank(runtimeUpdateIds)) {
			if (StringUtils.isBlank(updateIds)) {
				updateIds = runtimeUpdateIds;
			} else {
				updateIds += "," + runtimeUpdateIds;
			}
		}

		String[] ids = null;
		if (StringUtils.isNotBlank(updateIds)) {
			ids = updateIds.split(",");
		}

		Set<String> idSet = new HashSet<String>();
		if (ids != null) {
			Collections.addAll(idSet, ids);
		}

		ResponseWriter writer = facesContext.getResponseWriter();
		try {
			// Child elements are written in a fixed order: error state, components, javascripts
			// (only when any exist), requestToken, and then state.
			writer.write("<partialResponse>");
			writeErrorState(facesContext);
			if (idSet != null) {
				writeComponents(facesContext, idSet);
			}
			String javascripts = AjaxContext.getAllAjaxScripts(facesContext);
			if (StringUtils.isNotBlank(javascripts)) {
				writeJavaScripts(facesContext, javascripts);
				// The collected scripts are reset only after they have been written.
				AjaxContext.reset();
			}
			writeRequestToken(facesContext);
			writeClientState(facesContext);
			writer.write("</partialResponse>");
			writer.flush();
		} catch (Exception e) {
			throw new FacesException(e);
		} finally {
			try {
				// The writer is closed even on failure; a close error is printed rather than
				// thrown, so it cannot hide an earlier FacesException.
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Marks the response complete so that the lifecycle produces no further output for this
		// request.
		facesContext.responseComplete();
		if (logger.isDebugEnabled())
			logger.debug("Response ajax request");
	}

	private void initPartialResponseWriter(FacesContext facesContext) {
		// If a writer already exists it is kept. Otherwise an IOException is only printed, which
		// leaves the context without a new writer.
		if (facesContext.getResponseWriter() != null) {
			return;
		}

		try {
			ServletResponse response = (ServletResponse) facesContext
					.getExternalContext().getResponse();
			response.setContentType("text/xml");
			response.setCharacterEncoding("UTF-8");

			ServletRequest request = (ServletRequest) facesContext
					.getExternalContext().getRequest();
			RenderKit renderKit = facesContext.getRenderKit();
			ResponseWriter responseWriter = renderKit.createResponseWriter(
					response.getWriter(), null, request.getCharacterEncoding());
			facesContext.setResponseWriter(responseWriter);
		} catch (IOException exception) {
			// if we fall in this place our app is broken
			exception.printStackTrace();
		}
	}

	private void writeErrorState(FacesContext facesContext) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		boolean errorHappened = isErrorHappened(facesContext);
		// Nothing is written when no error message is queued. Otherwise the client ids with
		// messages are joined with commas, for example "f:a,f:b". Blank ids, such as the null id
		// of global messages, are skipped, and the trailing comma is deleted.
		if (errorHappened) {
			writer.write("<error>true</error>");
			StringBuffer errorClientIds = new StringBuffer(50);
			for(Iterator it = facesContext.getClientIdsWithMessages();it.hasNext();){
				String clientId = (String) it.next();
				if(StringUtils.isNotBlank(clientId)){
					errorClientIds.append(clientId+",");
				}
			}
			if(errorClientIds.length()>0){
				String sErrorClientIds = errorClientIds.deleteCharAt(errorClientIds.length()-1).toString();
				if(StringUtils.isNotBlank(sErrorClientIds)){
					writer.write("<errorClientIds>"+sErrorClientIds+"</errorClientIds>");
				}
			}
		}
	}

	private void writeClientState(FacesContext facesContext) throws IOException {

		ResponseWriter writer = facesContext.getResponseWriter();
		StateManager stateMgr = facesContext.getApplication()
				.getStateManager();

		StateManager.SerializedView serializedview = stateMgr
				.saveSerializedView(facesContext);
		// The array has three slots: slot 0 holds the tree structure only when it is a String,
		// slot 1 stays null, and slot 2 holds the view id. StateUtils.construct encodes the array
		// into the value sent back inside a CDATA section.
		Object[] savedState = new Object[3];
		Object treeStruct = serializedview.getStructure();
		if (treeStruct != null && treeStruct instanceof String) {
			savedState[0] = treeStruct;
		}
		savedState[2] = facesContext.getViewRoot().getViewId();
		String strViewStateValue = StateUtils.construct(savedState,
				facesContext.getExternalContext());

		writer.write("<state>");
		writer.write("<![CDATA[");
		writer.write(strViewStateValue);
		writer.write("]]>");
		writer.write("</state>");
	}

	private void renderPartially(FacesContext facesContext, String id)
			throws IOException {
		// Writes nothing when the id is not found or the component is not an AjaxComponent.
		UIComponent component = facesContext.getViewRoot().findComponent(id);
		if (component != null && component instanceof AjaxComponent) {
			AjaxComponent ajaxComponent = (AjaxComponent) component;
			ajaxComponent.encodePartially(facesContext);
		}
	}

	private void writeComponents(FacesContext facesContext, Set<String> ids)
			throws IOException {

		ResponseWriter writer = facesContext.getResponseWriter();
		writer.write("<components>");
		for (String id : ids) {
			// Ids are trimmed here, so "a, b" still finds "b". Ids with no matching component are
			// skipped silently.
			id = id.trim();
			
			if (logger.isDebugEnabled())
				logger.debug(" - Partial update component id : " + id);
			
			UIComponent uiComponent = FacesHelper.getCurrentInstance().findComponent(id);
			if (uiComponent == null) {
				continue;
			}
			String clientId = null;
			// A WrappedComponent reports the client id of what it wraps, so the id sent back
			// differs from the wrapper's own id.
			if(uiComponent instanceof WrappedComponent){
				clientId = ((WrappedComponent)uiComponent).getWrappedClientId();
			} else
				clientId = uiComponent.getClientId(facesContext);
			writer.write("<component>");
			writer.write("<id>" + clientId + "</id>");
			writer.write("<output>");
			writer.write("<![CDATA[");
			// The component's full rendered markup goes inside CDATA, so it is carried as text
			// within the XML.
			ComponentSupport.encodeRecursive(facesContext, uiComponent);
			writer.write("]]>");
			writer.write("</output>");
			writer.write("</component>");
		}

		writer.write("</components>");
	}

	private void writeJavaScripts(FacesContext facesContext, String javascripts)
			throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.write("<javascripts>");
		writer.write("<![CDATA[");
		writer.write(javascripts);
		writer.write("]]>");
		writer.write("</javascripts>");
	}
	
	private void writeRequestToken(FacesContext facesContext)
			throws IOException {
		
		ResponseWriter writer = facesContext.getResponseWriter();
		
		writer.write("<requestToken>");
		writer.write("<![CDATA[");
		// The current request token is sent with every partial response, inside CDATA.
		writer.write(TokenUtil.getRequestToken());
		writer.write("]]>");
		writer.write("</requestToken>");
	}

	@Override
	public UIViewRoot createView(FacesContext facesContext, String viewId) {
		FacesOneUIViewRoot facesOneUIViewRoot = null;
		UIViewRoot root = super.createView(facesContext, viewId);
		if (root != null) {
			if (root instanceof FacesOneUIViewRoot) {
				facesOneUIViewRoot = (FacesOneUIViewRoot) root;
			} else {
				facesOneUIViewRoot = new FacesOneUIViewRoot(root);
			}
			DataContext.copyDataToView(facesOneUIViewRoot);
			facesContext.setViewRoot(facesOneUIViewRoot);
		}
		return facesOneUIViewRoot;
	}

	@Override
	public UIViewRoot restoreView(FacesContext facesContext, String viewId) {
		FacesOneUIViewRoot facesOneUIViewRoot = null;

		UIViewRoot root = super.restoreView(facesContext, viewId);
		if (root != null) {
			if (root instanceof FacesOneUIViewRoot) {
				facesOneUIViewRoot = (FacesOneUIViewRoot) root;
			} else {
				facesOneUIViewRoot = new FacesOneUIViewRoot(root);
			}

			// Flags the root as restored.
			facesOneUIViewRoot.getAttributes().put(
					"javax.faces.Restore", true);

			facesContext.setViewRoot(facesOneUIViewRoot);
		} else {
			// When no root comes back, a postback means the saved view is gone and a
			// ViewExpiredException is raised; a first request just returns null.
			if (JSFHelper.isPostback(facesContext)) {
				throw new ViewExpiredException("User session timeout", viewId);
			}
		}
		return facesOneUIViewRoot;
	}

	/**
	 * Merges ids the same way renderPartialView does, but leaves the runtime target in place so
	 * renderPartialView can still read it. For each id it collects the ids of UpdatePanelComponent
	 * instances on the component itself, its ancestors and its descendants. An id that finds no
	 * component adds nothing, because both helpers ignore null.
	 */
	protected void initPartialBuildViewForUpdatePanel(FacesContext facesContext) {
		Map params = facesContext.getExternalContext()
				.getRequestParameterMap();
		String updateIds = (String) params.get("update");
		String runtimeUpdateIds = AjaxUtils.getPartialUpdateTarget();
		if (StringUtils.isNotBlank(runtimeUpdateIds)) {
			if (StringUtils.isBlank(updateIds)) {
				updateIds = runtimeUpdateIds;
			} else {
				updateIds += "," + runtimeUpdateIds;
			}
		}
		if (StringUtils.isNotBlank(updateIds)) {
			String[] partialUpdateIds = updateIds.split(",");
			Set updatePanelIds = new HashSet();
			for (String updateId : partialUpdateIds) {
				updateId = updateId.trim();
				UIComponent uiComponent = FacesHelper.getCurrentInstance().findComponent(updateId);
				popParentIdsForUpdatePanel(uiComponent, updatePanelIds);
				popChildrenIdsForUpdatePanel(uiComponent, updatePanelIds);
			}
			AjaxUtils.setPartialBuildUpdatePanelSet(updatePanelIds);
		}
	}

	/**
	 * Walks from the component up to the root, so the component itself counts if it is a panel;
	 * component ids, not client ids, are stored.
	 */
	private void popParentIdsForUpdatePanel(UIComponent component, Set ids) {
		if (component != null) {
			if (component instanceof UpdatePanelComponent) {
				String id = component.getId();
				ids.add(id);
			}
			popParentIdsForUpdatePanel(component.getParent(), ids);
		}
	}

	/**
	 * Does a depth-first pass over every descendant but never tests the component itself, which
	 * popParentIdsForUpdatePanel already covers.
	 */
	private void popChildrenIdsForUpdatePanel(UIComponent component, Set ids) {
		if (component != null) {
			List<UIComponent> children = component.getChildren();
			for (UIComponent child : children) {
				if (child instanceof UpdatePanelComponent) {
					String id = child.getId();
					ids.add(id);
				}
				popChildrenIdsForUpdatePanel(child, ids);
			}
		}
	}
}
