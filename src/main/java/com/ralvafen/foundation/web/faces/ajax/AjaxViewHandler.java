/*
 * Extends the Facelets view handler so that a request carrying the AJAX_REQUEST parameter gets an
 * XML partial response instead of a full page, and so that created or restored roots are wrapped
 * as FacesOneUIViewRoot. For a partial response, renderView first builds the view. Then
 * renderPartialView merges the "update" parameter with the targets gathered through AjaxUtils, and
 * writes each target's markup, the scripts queued in AjaxContext and an encoded view state into
 * one partialResponse element. Finally it marks the response complete. Action and resource URLs
 * get the context-path prefix from JSFHelper when one is set.
 */
package com.ralvafen.foundation.web.faces.ajax;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;
import com.ralvafen.foundation.web.faces.ViewExpiredException;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.WrappedComponent;
import com.ralvafen.foundation.web.taglib.messages.HtmlMessagesComponent;
import com.sun.facelets.FaceletViewHandler;
import com.sun.facelets.FaceletsUtils;
import com.sun.facelets.tag.jsf.ComponentSupport;

import java.io.IOException;
import java.util.Map;

import javax.faces.FacesException;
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
import org.apache.log4j.Logger;
import org.apache.myfaces.shared_impl.util.StateUtils;

/**
 * <p>
 * Provides Ajax rendering of the view.
 * <p>
 * 
 */
public class AjaxViewHandler extends FaceletViewHandler {
	/**
	 * Util logger
	 */
	private static final Logger logger = Logger.getLogger(AjaxViewHandler.class
			.getName());

	/**
	 * Constructor
	 * 
	 * @param parent
	 */
	public AjaxViewHandler(ViewHandler parent) {
		super(parent);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.application.ViewHandler#getActionURL(javax.faces.context
	 * .FacesContext, java.lang.String)
	 */
	@Override
	public String getActionURL(FacesContext context, String viewId) {
		// A blank viewId gives null. An id ending in ".do" is joined onto the request context
		// path, so context "/app" with "flow.do" or "/flow.do" gives "/app/flow.do". Any other id
		// goes through Facelets, and with prefix "p" a parent URL "/app/x.jsf" becomes
		// "/p/app/x.jsf".
		if (StringUtils.isNotBlank(viewId)) {
			if (viewId.endsWith(".do")) {
				String contextPath = JSFHelper.getRequestContextPath();
				if (viewId.charAt(0) == '/') {
					return contextPath + viewId;
				} else {
					return contextPath + "/" + viewId;
				}
			} else {
				String prefix = JSFHelper.getPrefixOfContextPath();
				if (StringUtils.isNotBlank(prefix)) {
					return "/" + prefix + super.getActionURL(context, viewId);
				} else {
					return super.getActionURL(context, viewId);
				}
			}
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.faces.application.ViewHandler#getResourceURL(javax.faces.context
	 * .FacesContext, java.lang.String)
	 */
	@Override
	public String getResourceURL(FacesContext context, String path) {
        // Same prefix rule as for non-".do" action URLs.
        String prefix = JSFHelper.getPrefixOfContextPath();
        if(StringUtils.isNotBlank(prefix))
        {
            return "/" + prefix + super.getResourceURL(context, path);
        }
        else
        {
            return super.getResourceURL(context, path);
        }                
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.facelets.FaceletViewHandler#renderView(javax.faces.context.
	 * FacesContext, javax.faces.component.UIViewRoot)
	 */
	@Override
	public void renderView(FacesContext context, UIViewRoot viewToRender)
			throws IOException, FacesException {
		// Renders nothing when the response was already completed earlier. Otherwise the
		// AJAX_REQUEST parameter chooses between a full render and the partial path.
		if (context.getResponseComplete() == false) {
			if (AjaxUtils.isAjaxRequest(context) == false) {
				super.renderView(context, viewToRender);
			} else {
				this.initPartialRenderView(context, viewToRender);
				this.renderPartialView(context);
			} 
		}
	}

	/**
	 * @param facesContext FacesContext
	 * @param viewToRender UIViewRoot
	 */
	private void initPartialRenderView(
			FacesContext facesContext,
			UIViewRoot viewToRender) {
		// The XML writer is prepared first. Only when Facelets is enabled is its state writer
		// initialized and the tree built from the page; a build failure is rethrown as
		// FacesException.
		this.initPartialResponseWriter(facesContext);

		if (FaceletsUtils.isFaceletsEnabled(facesContext)) {
			try {
				FaceletsUtils.initStateWriter(facesContext);
				super.buildView(facesContext, viewToRender);
			} catch (Exception e) {
				throw new FacesException(e);
			} 
		} 
	} 

	/**
	 * @param facesContext FacesContext
	 */
	private void renderPartialView(FacesContext facesContext) {
		if (logger.isInfoEnabled()) {
			logger.info("Processing ajax request");
		}

		// "update" holds the comma-separated component ids named by the client.
		Map params = facesContext.getExternalContext().getRequestParameterMap();
		String updateIds = (String) params.get("update");

		// A rendered page messages component is added to the targets, so it is re-rendered along
		// with the requested components.
		UIComponent pageMsgComp = FacesHelper.getCurrentInstance()
				.getCurrentMessagesTarget();
		if (pageMsgComp != null && pageMsgComp.isRendered()
				&& pageMsgComp instanceof HtmlMessagesComponent) {
			AjaxUtils.appendPartialUpdateTarget(pageMsgComp.getId());
		}

		// Reads and then clears the bound targets, so a later read in this thread starts from an
		// empty list.
		String runtimeUpdateIds = AjaxUtils.getPartialUpdateTarget();
		AjaxUtils.addPartialUpdateTarget(null);

		// Example: update "a,b" and runtime targets "msgs" give "a,b,msgs", which splits into
		// three ids. Spaces such as "a, b" are trimmed later in writeComponents. Duplicates are
		// not removed, so a repeated id is rendered twice.
		if (StringUtils.isNotBlank(runtimeUpdateIds)) {
			if (StringUtils.isBlank(updateIds)) {
				updateIds = runtimeUpdateIds;
			} else {
				updateIds = updateIds + "," + runtimeUpdateIds;
			}
		}

		String ids[] = null;
		if (StringUtils.isNotBlank(updateIds)) {
			ids = updateIds.split(",");
		}

		ResponseWriter writer = facesContext.getResponseWriter();
		try {
			// The output is partialResponse containing components, then javascripts, then state;
			// components is written only when ids exist, and javascripts only when scripts are
			// queued. Scripts are collected after the components are encoded, so any script added
			// during encoding is sent as well.
			writer.write("<partialResponse>");

			// Write content
			if (ids != null) {
				this.writeComponents(facesContext, ids);
			}

			String javascripts = AjaxContext.getAllAjaxScripts(facesContext);

			// The script queue is cleared only after it has been written; when nothing is queued
			// it is left as it is.
			if (StringUtils.isNotBlank(javascripts)) {
				this.writeJavaScripts(facesContext, javascripts);
				// Reset ajax context data
				AjaxContext.reset();
			}

			// Write state
			this.writeClientState(facesContext);

			writer.write("</partialResponse>");
			writer.flush();
		} catch (IOException e) {
			// IOExceptions are printed, not rethrown, and the writer is closed in every case.
			e.printStackTrace();
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Completing the response keeps the lifecycle from writing anything after the partial XML.
		facesContext.responseComplete();

		if (logger.isInfoEnabled()) {
			logger.info("Response ajax request");
		}
	}

	/**
	 * @param facesContext FacesContext
	 */
	private void initPartialResponseWriter(FacesContext facesContext) {
		// An existing writer is kept, and in that case the content type and encoding set below are
		// not applied.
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
			// The render kit wraps the servlet writer with a null content-type list and the
			// request's character encoding.
			ResponseWriter responseWriter = renderKit.createResponseWriter(
					response.getWriter(), null, request.getCharacterEncoding());
			facesContext.setResponseWriter(responseWriter);
		} catch (IOException exception) {
			exception.printStackTrace();
		} 
	} 

	/**
	 * @param facesContext
	 *            FacesContext
	 * @throws IOException
	 *             Exception
	 */
	private void writeClientState(FacesContext facesContext) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();
		StateManager stateMgr = facesContext.getApplication().getStateManager();

		// Encodes an array of three: the tree structure at index 0 when it is a String, index 1
		// left null, and the view id at index 2. StateUtils.construct turns this into one string,
		// which is written inside a CDATA state element.
		StateManager.SerializedView serializedview = stateMgr.saveSerializedView(facesContext);
		Object savedState[] = new Object[3];
		Object treeStruct = serializedview.getStructure();
		if (treeStruct != null && treeStruct instanceof String) {
			savedState[0] = treeStruct;
		}

		savedState[2] = facesContext.getViewRoot().getViewId();

		String strViewStateValue = StateUtils.construct(savedState, facesContext.getExternalContext());

		writer.write("<state>");
		writer.write("<![CDATA[");
		writer.write(strViewStateValue);
		writer.write("]]>");
		writer.write("</state>");
	}

	/**
	 * @param facesContext
	 *            FacesContext
	 * @param ids
	 *            String[]
	 * @throws IOException
	 *             Exception
	 */
	private void writeComponents(FacesContext facesContext, String[] ids)
			throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();

		writer.write("<components>");

		for (String id : ids) {
			if (logger.isDebugEnabled()) {
				logger.debug(" - Partial update component id : " + id);
			}

			// Each id is trimmed and looked up through FacesHelper. A WrappedComponent reports the
			// client id of its wrapped element, and that id is what goes into the id element.
			String componentId = id.trim();
			UIComponent uiComponent = FacesHelper.getCurrentInstance()
					.findComponent(componentId);
			String clientId = null;
			if (uiComponent instanceof WrappedComponent) {
				clientId = ((WrappedComponent) uiComponent).getWrappedClientId();
			} else {
				clientId = uiComponent.getClientId(facesContext);
			}

			writer.write("<component>");
			writer.write("<id>" + clientId + "</id>");
			writer.write("<output>");
			writer.write("<![CDATA[");

			// The component and its children write their markup into the same writer, inside the
			// CDATA section opened above.
			ComponentSupport.encodeRecursive(facesContext, uiComponent);

			writer.write("]]>");
			writer.write("</output>");
			writer.write("</component>");
		}

		writer.write("</components>");
	} 

	/**
	 * @param facesContext
	 *            FacesContext
	 * @param javascripts
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	private void writeJavaScripts(FacesContext facesContext, String javascripts) throws IOException {
		ResponseWriter writer = facesContext.getResponseWriter();

		writer.write("<javascripts>");

		writer.write("<![CDATA[");
		writer.write(javascripts);
		writer.write("]]>");

		writer.write("</javascripts>");
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.facelets.FaceletViewHandler#createView(javax.faces.context.
	 * FacesContext, java.lang.String)
	 */
	@Override
	public UIViewRoot createView(FacesContext facesContext, String viewId) {

		// A parent root that is not a FacesOneUIViewRoot is wrapped. DataContext data is copied
		// into the result, and the result becomes the context's view root. A null root from the
		// parent gives null.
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

		// A restored root is wrapped the same way and flagged with "javax.faces.Restore". A null
		// root on a postback raises ViewExpiredException; a null root on any other request returns
		// null.
		FacesOneUIViewRoot facesOneUIViewRoot = null;
		UIViewRoot root = super.restoreView(facesContext, viewId);

		if (root != null) {
			if (root instanceof FacesOneUIViewRoot) {
				facesOneUIViewRoot = (FacesOneUIViewRoot) root;
			} else {
				facesOneUIViewRoot = new FacesOneUIViewRoot(root);
			}

			facesOneUIViewRoot.getAttributes().put("javax.faces.Restore", true);
			facesContext.setViewRoot(facesOneUIViewRoot);
		} else {
			/*
			 * Check for expired session if postback
			 */
			if (JSFHelper.isPostback(facesContext)) {
				throw new ViewExpiredException("User session timeout", viewId);
			}
		}

		return facesOneUIViewRoot;
	}
}
