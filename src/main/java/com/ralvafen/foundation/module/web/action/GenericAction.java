/*
 * Wraps each subclass's process call with no-cache headers, a one-time page-token check, an
 * optional warning step, exception routing and back/refresh support. execute checks the token,
 * continues the module link and calls processWarning before process; a non-empty warning list
 * sends the user to the back page instead of running process. After process, the request's
 * serializable attributes are snapshotted into a session map keyed by the forwarded JSP path.
 * processRequestForBack restores the back page's snapshot when a warning or application exception
 * is shown. The input JSP and form bean name are recorded once per request, so chained actions
 * keep the first values.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.modulelink.ModuleLink;
import com.ralvafen.foundation.module.util.beanutils.LimitedCapacityMap;
import com.ralvafen.foundation.module.util.beanutils.LimitedCapacityMapImpl;
import com.ralvafen.foundation.module.web.highlighthtml.ErrHighLightHtmlUtil;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

public abstract class GenericAction extends Action {

	private static Log logger = Log.getLogger(GenericAction.class);

	/**
	 * Thrown as a SysException when the page-token check fails; processException compares against
	 * it so that addPageToken is skipped for a rejected duplicate.
	 */
	private static final long ERROR_CODE_REPEATED_SUBMIT = 10010020002L;

	/**
	 * Set through setNeedProcessWarning and read in execute's warning test; as an instance field,
	 * one value applies to every request this action object serves.
	 */
	private boolean isNeedProcessWarning = false;

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// An Expires date of 0 is the epoch, so together with the two no-cache headers the
		// response is already stale when it arrives.
		response.setHeader("Pragma", "no-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);

		try {
			// Runs first so that a duplicate submit is rejected before the module link, warnings
			// or process do anything; the thrown exception goes through processException like any
			// other.
			if (isRepeatedSubmit(request)) {
				throw new SysException(ERROR_CODE_REPEATED_SUBMIT);
			}

			this.processModuleLink(request);

			// Only logs the mapping's access-check flag; no branch here depends on it.
			if (mapping instanceof com.ralvafen.foundation.module.web.action.GenericActionMapping) {
				GenericActionMapping gMapping = (GenericActionMapping) mapping;

				if (logger.isDebugEnabled()) {
					// for debug
					logger.debug("NoAccessCheck==" + gMapping.isNoAccessCheck());
				}
			}

			ActionForward forward = null;

			// Published before any exit path so warning pages, error pages and
			// processRequestForBack can read the current form.
			request.setAttribute(WebConstant.ACTION_FORM, form);

			// Any value of JSP_DEBUG, even an empty one, short-circuits to the debug page after
			// the token check but before warnings and process.
			if (request.getParameter("JSP_DEBUG") != null) {
				String jspDebugPage = request.getContextPath()
						+ "/pub/JspDebug.jsp";
				return new ActionForward(null, jspDebugPage, false, true);
			}

			// if it has been warning-confirmed,need not to check again
			// if this action can be submitted many times,it need check warning
			// every time
			if ("true".equals(request
					.getParameter(WebConstant.SYSKEY_WARNING_CONFIRMED))
					&& !"true".equals(request
							.getAttribute(WebConstant.SYSKEY_NEED_PROCESS_WARNING))
					&& ((isNeedProcessWarning() && "true"
							.equals(request
									.getParameter(WebConstant.SYSKEY_WARNING_CONFIRMED))) || !isNeedProcessWarning())) {
				// no warning processing needed
			} else {

				// Warnings are skipped only when the confirmed parameter is "true" and the
				// need-process attribute is not yet "true" in this request, so a confirmed
				// resubmit goes straight to process.
				MultiWarning warning = processWarning(mapping, form, request,
						response);
				// if has warning,forward to the jsp where warning information
				// will be displayed
				if (warning != null && !warning.isEmpty()) {
					// isRepeatedSubmit already removed the submitted token from the session, so a
					// token is added before the page is shown again for resubmission.
					ExceptionHandler.addPageToken(request);
					// Restores the back page's cached attributes and form before the warning page
					// renders.
					this.processRequestForBack(request, mapping, form);
					request.setAttribute(WebConstant.SYSKEY_MULTI_WARNING,
							warning);

					if (logger.isWarnEnabled()) {
						logger.warn(warning.getMessage(request));
						List list = warning.getWarnings();
						for (int i = 0; list != null && i < list.size(); i++) {
							logger.warn(((GenericWarning) list.get(i))
									.getMessage(request));
						}
					}

					request.setAttribute(WebConstant.SYSKEY_ORIGINAL_URI,
							WebUtil.delPreSlash(request.getRequestURI()));

					// highlight the page objects related to each warning
					if (Env.HIGHLIGHT_HTMLOBJECTS_WHEN_ERR_HAPPEN) {
						// Each warning id is turned into a number by getErrID and looked up
						// together with the back page URL.
						List warningList = warning.getWarnings();
						for (Iterator iter = warningList.iterator(); iter
								.hasNext();) {
							GenericWarning genericWarning = (GenericWarning) iter
									.next();
							String str_id = genericWarning.getStrId();
							Long err_id = this.getErrID(str_id);
							// Ids of four characters or fewer give null and are skipped without
							// highlighting.
							if (err_id != null) {
								String[] objs = ErrHighLightHtmlUtil
										.getHighLightObjectsFromDB(
												err_id,
												this.getBackForwardURL(request,
														mapping));
								ErrHighLightHtmlUtil.addHighLightObjsToReq(
										request, objs);
							}
						}
					}

					if (logger.isDebugEnabled()) {
						// for debug
						logger.debug("execute::\nforward to warning page");
					}
					// The back URL may be null when the mapping has no input and no page has been
					// cached in the session.
					return new ActionForward(null,
							getBackForwardURL(request, mapping), false, true);
				} // showing warning
			} // warning confirmed

			// Reached when warnings were skipped, or when processWarning returned null or an empty
			// list.
			forward = process(mapping, form, request, response);

			// Marks the request so that any action forwarded to later in the same request runs its
			// warning check even if the confirmed parameter is present.
			request.setAttribute(WebConstant.SYSKEY_NEED_PROCESS_WARNING,
					"true");
			// for back
			request.setAttribute(WebConstant.SYSKEY_ORIGINAL_URI,
					request.getRequestURI());

			// Only the first action in a request records its input JSP; getBackForwardURL prefers
			// this recorded value over the current mapping's input.
			if (mapping.getInput() != null
					&& !"true".equals(request
							.getAttribute(WebConstant.REQUEST_HAS_SET_INPUT_JSP))) {
				request.setAttribute(WebConstant.SYSKEY_INPUT_JSP,
						mapping.getInput());
				request.setAttribute(WebConstant.REQUEST_HAS_SET_INPUT_JSP,
						"true");
			}
			// for refactoring(back)
			if (request.getAttribute(WebConstant.SYSKEY_FORM_BEAN_NAME) == null){
				// The first recorded name wins for the same reason; processRequestForBack uses it
				// to look up the form under that attribute name.
				request.setAttribute(WebConstant.SYSKEY_FORM_BEAN_NAME,
						mapping.getName());
			}
			// Runs after the attributes above are set, because the snapshot is taken from the
			// request as it stands at this point.
			keepCurrentRequestResult(request, forward);

			if (logger.isInfoEnabled()) {
				// for debug
				logger
						.info("end the call of " + this.getClass().getName());
			}
			return forward;
		} catch (Exception ex) {
			// Exceptions from any step, including the token check and processWarning, are routed
			// by type.
			return processException(request, response, form, ex, mapping);
		} catch (Throwable tx) {
			// Errors and other non-Exception throwables bypass the routing and go straight to
			// handleError.
			return ExceptionHandler.handleError(request, response, tx);
		}
	}

	/**
	 * ExceptionFactory.parse first normalises the exception. Application exceptions restore the
	 * back page and forward to the back URL, falling back to the handler's default target when
	 * that URL is null. System exceptions and everything else get the handler's own forward. Only
	 * non-application exceptions are logged at error level here.
	 */
	private ActionForward processException(HttpServletRequest request,
			HttpServletResponse response, ActionForm form, Exception ex,
			ActionMapping mapping) throws Exception {
		ActionForward forward = null;
		ex = ExceptionFactory.parse(ex);
		if (logger.isErrorEnabled() && !ExceptionHandler.isAppException(ex)) {
			// for debug
			logger.error("Exception happened, cause by " + ex);
		}

		if (ExceptionHandler.isAppException(ex)) {
			// A repeated-submit failure skips addPageToken; for every other application exception
			// it is called, so the back page can be submitted again.
			if (((GenericException) ex).getErrorCode() != ERROR_CODE_REPEATED_SUBMIT) {
				ExceptionHandler.addPageToken(request);
			}
			this.processRequestForBack(request, mapping, form);
			request.setAttribute(WebConstant.SYSKEY_APP_EXCEPTION, ex);

			String forwardURL = this.getBackForwardURL(request, mapping);
			if (forwardURL == null) {
				return ExceptionHandler.handleAppException(request,
						response, (GenericException) ex);
			}
			return ExceptionHandler.handleAppException(request,
					response, (GenericException) ex, forwardURL);

		} else if (ExceptionHandler.isSysException(ex)) {
			forward = ExceptionHandler.handleSysException(request, response,
					(GenericException) ex);
		} else {
			forward = ExceptionHandler.handleError(request, response, ex);
		}

		if (logger.isErrorEnabled()) {
			logger.error("Forward path : " + forward.getPath());
		}

		return forward;

	}

	/**
	 * main process method,is to be overrode
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public abstract ActionForward process(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/*
	 * save request attributes for back(referesh)
	 */
	private void cacheAttributesToSession(HttpServletRequest request,
			String forwardPath, LimitedCapacityMap limitedCapacityMap) {
		// A new snapshot map is built on every call and stored under the forward path.
		HashMap hm = new HashMap();
		Enumeration enumer = request.getAttributeNames();
		String attrName = null;
		Object obj = null;

		while (enumer.hasMoreElements()) {
			attrName = (String) enumer.nextElement();

			// exclude attributes which need not to be cached
			// if added new...,exclude it please!
			if (WebConstant.REQUEST_HAS_SET_INPUT_JSP.equals(attrName)
					|| WebConstant.SYSKEY_INPUT_JSP.equals(attrName)
					|| WebConstant.SYSKEY_FORM_BEAN_NAME.equals(attrName)) {
				// These keys are per-request bookkeeping read by execute and getBackForwardURL, so
				// they are never cached and so never restored.
				continue;
			}

			obj = request.getAttribute(attrName);
			// Attributes that are not Serializable are dropped from the snapshot, since the map is
			// kept in the session.
			if (obj instanceof Serializable)
				hm.put(attrName, obj);
		}

		// A later visit to the same path replaces its earlier snapshot; the map is set into the
		// session each time, which also stores a newly created map.
		limitedCapacityMap.put(forwardPath, hm);
		request.getSession().setAttribute(
				WebConstant.SYSKEY_PREVIOUS_PAGESMAP, limitedCapacityMap);
	}

	/**
	 * Caches only forwards to JSP pages other than the two code table list pages: "/pub/Edit.jsp"
	 * is cached, while "/next.do", a null path or a null forward is not. The session map is
	 * created on first use.
	 */
	private void keepCurrentRequestResult(HttpServletRequest request,
			ActionForward forward) {
		LimitedCapacityMap limitCapacityMap = null;

		if (forward == null)
			return;
		String forwardPath = forward.getPath();
		if (forwardPath != null && forwardPath.endsWith(".jsp")) {
			if (forwardPath.indexOf("CodeTableListFrame.jsp") == -1
					&& forwardPath.indexOf("CodeTableList.jsp") == -1) {
				Object o = request.getSession().getAttribute(
						WebConstant.SYSKEY_PREVIOUS_PAGESMAP);
				if (o == null) {
					limitCapacityMap = new LimitedCapacityMapImpl();
				} else {
					limitCapacityMap = (LimitedCapacityMap) o;
				}
				cacheAttributesToSession(request, forwardPath,
						limitCapacityMap);
			}
		}
	}

	/**
	 * Resolves the page to return to in three steps: the input JSP recorded on this request, then
	 * the mapping's input, then the lastKey of the session page map when it has entries. Returns
	 * null when all three are absent.
	 */
	private String getBackForwardURL(HttpServletRequest request,
			ActionMapping mapping) throws Exception {
		String forwardPath = null;
		HttpSession session = request.getSession();

		if ("true".equals(request
				.getAttribute(WebConstant.REQUEST_HAS_SET_INPUT_JSP))) {
			forwardPath = (String) request
					.getAttribute(WebConstant.SYSKEY_INPUT_JSP);
		} else {
			forwardPath = mapping.getInput();
		}

		if (forwardPath == null) {
			LimitedCapacityMap limitedCapacityMap = (LimitedCapacityMap) session
					.getAttribute(WebConstant.SYSKEY_PREVIOUS_PAGESMAP);
			if (limitedCapacityMap != null && limitedCapacityMap.getSize() > 0) {
				forwardPath = (String) limitedCapacityMap.lastKey();
			}
		}

		return forwardPath;
	}

	/**
	 * not called directly,only when action forward to a jsp for input or show
	 * error this method will be called
	 */
	private void processRequestForBack(HttpServletRequest request,
			ActionMapping mapping, ActionForm form) throws Exception {
		HashMap preAttr = null;
		String backForwardURL = null;

		HttpSession session = request.getSession();

		// to get the request attributes for back or refresh function
		// check if forward to same mapped input jsp
		LimitedCapacityMap limitedCapacityMap = (LimitedCapacityMap) session
				.getAttribute(WebConstant.SYSKEY_PREVIOUS_PAGESMAP);
		// Uses the same resolution that execute and processException use for their forward, so the
		// restored snapshot belongs to the page that is shown.
		backForwardURL = getBackForwardURL(request, mapping);

		// set request's attribute for input(back or refresh)
		if (limitedCapacityMap != null) {
			preAttr = (HashMap) limitedCapacityMap.get(backForwardURL);
		}

		// When a form bean name is recorded, ACTION_FORM is replaced by the request attribute of
		// that name; under the servlet API a null value removes ACTION_FORM.
		String formBeanName = (String) request.getAttribute(WebConstant.SYSKEY_FORM_BEAN_NAME) ;
		if(formBeanName != null){
			request.setAttribute(WebConstant.ACTION_FORM , request.getAttribute(formBeanName)) ;
		}		
		
		if (preAttr != null && (!preAttr.isEmpty())) {
			Iterator iter = preAttr.keySet().iterator();
			String attrName = null;
			while (iter.hasNext()) {
				attrName = (String) iter.next();

				// The cached form replaces the current one and is repopulated from this request's
				// parameters. It then receives the current form's non-null collection and map
				// fields, so user input and current list data win over cached values.
				if (attrName.equals(WebConstant.ACTION_FORM)) {
					Object n = request.getAttribute(WebConstant.ACTION_FORM);
					request.setAttribute(
							WebConstant.ACTION_FORM,
							preAttr.get(WebConstant.ACTION_FORM));
					Object o = request.getAttribute(WebConstant.ACTION_FORM);
					if (o != null) {
						ActionForm peviousActionForm = (ActionForm) o;
						RequestUtils.populate(peviousActionForm, mapping
								.getPrefix(), mapping.getSuffix(), request);
						copyCollectionOrMap(n, o);
					}
				} else if (request.getAttribute(attrName) == null&&!attrName.equals(WebConstant.ACTION_FORM)) {
					request.setAttribute(attrName, preAttr.get(attrName));
				}

			}
		}
		// Set on every call, even when nothing was cached.
		request.setAttribute(WebConstant.SYSKEY_PAGE_ACCESS_MODE,
				WebConstant.PAGE_ACCESS_MODE__BACK);
	}

	/**
	 * copy collection/map type field value from one form to another form
	 */

	private void copyCollectionOrMap(Object n, Object o) {
        if (n == null || o == null)
			return;
		if (!this.isSameClass(n, o))
			return;

		// Copies only fields declared on the runtime class itself, not inherited ones. Values go
		// through bean getters and setters named after each field, and a field that fails is
		// logged and skipped.
		Class<?> c = n.getClass();
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			if (Collection.class.isAssignableFrom(fields[i].getType())
					|| Map.class.isAssignableFrom(fields[i].getType())) {
				try {
					Object v = PropertyUtils.getProperty(n, fields[i].getName());
					if (v != null) {
						PropertyUtils.setProperty(o, fields[i].getName(), v);
					}
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}

	}

	/**
	 * is to be overridden if this action need to check warnings, nothing if no
	 * override.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	protected MultiWarning processWarning(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return null;
	}

	public static ActionForward getHomeForward() {
        return new ActionForward(null, Env.HOME_PAGE, false, true);
	}

	protected boolean isDifferentForm() {
		return true;
	}

	private boolean isSameClass(Object oForm, Object cForm) {
        if (oForm == null && cForm == null)
			return true;
        if (oForm == null)
			return false;

        if (cForm == null)
			return false;

		// Classes are compared by name, so the same class loaded by two class loaders still counts
		// as the same.
		if (oForm.getClass().getName().equals(cForm.getClass().getName()))
			return true;

		return false;
	}

	protected boolean isNeedProcessWarning() {
		return isNeedProcessWarning;
	}

	public void setNeedProcessWarning(boolean isNeed) {
		this.isNeedProcessWarning = isNeed;
	}

	/**
	 * Returns the numeric part of the message id that follows its
	 * four-character prefix, or null if the id is too short.
	 * @param str_id
	 * @return
	 */
	private Long getErrID(String str_id) {
        if (StringUtils.isNullOrEmpty(str_id) || str_id.length() < 5)
		{
			return null;
		}
		// For "ERR_10010020001" the tail "10010020001" becomes that Long; a tail that is not a
		// number throws NumberFormatException, which execute routes to processException.
		return Long.valueOf(str_id.substring(4));
	}

	
	/**
	 * Continues the module link and marks the action as needing back
	 * when a back link is present.
	 * @param request
	 */
	private void processModuleLink(HttpServletRequest request) {
		ModuleLink backLink = new ModuleLink();
		backLink.doContinue(request);
		needBack = !StringUtils.isNullOrEmpty(backLink.getBackLinkName());
	}

	/**
	 * Instance field that is set on each request from whether a back link is present, and is
	 * shared by every request this action object serves.
	 */
	private boolean needBack = false;

	protected boolean isNeedBack() {
		return needBack;
	}

	// checks the submitted page token against the tokens kept in the session
	private boolean isRepeatedSubmit(ServletRequest request) {
		boolean isRepeatedSubmit = false;
		String checkRepeated = (String) request
				.getAttribute(WebConstant.SYSKEY_HAS_CHECKED_REPEATED_SUBMIT);
		if (logger.isDebugEnabled()) {
			logger.debug("syskey_has_checked_repeated_submit : " + checkRepeated);
		}
		// Without this, an action forwarded to in the same request would check the already removed
		// token again and report a repeated submit.
		if ("true".equals(checkRepeated))
			return false;

		String sCurPageToken = request.getParameter(WebConstant.PAGE_TOKEN);
		// Requests without a page token parameter are never treated as repeated.
		if (sCurPageToken != null) {
			HttpServletRequest hreq = ((HttpServletRequest) request);
            HashSet hPageToken = (HashSet) hreq.getSession().getAttribute(WebConstant.PAGE_TOKENS);
			if (logger.isDebugEnabled())
				logger.debug("PageToken : " + hPageToken);
			// A missing token set also counts as a repeated submit.
			if (hPageToken != null)
				synchronized (hPageToken) {
					// Each token is accepted once: with {"a", "b"} in the session, a first submit
					// of "a" leaves {"b"} and passes, and a second submit of "a" is reported as
					// repeated. Locking the set lets only one of two concurrent submits find the
					// token.
					if (hPageToken.contains(sCurPageToken)) {
						hPageToken.remove(sCurPageToken);
						hreq.getSession().setAttribute(WebConstant.PAGE_TOKENS, hPageToken);
					} else
						isRepeatedSubmit = true;
				}
			else
				isRepeatedSubmit = true;
		}
		request.setAttribute(WebConstant.SYSKEY_HAS_CHECKED_REPEATED_SUBMIT,
				"true");
		return isRepeatedSubmit;
	}
}
