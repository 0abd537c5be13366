/*
 * Abstract base whose doFilter runs the subclass's executeFilter with static-file skipping and
 * exception handling. The first GenericFilter a request meets marks it, records whether the URI
 * looks static and wraps the response in HttpResponseWrapper. Filters below it rethrow failures,
 * so that top filter turns the root cause into an error forward, a redirect or an ajax XML reply,
 * using redirect tables built once from config.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.lang.exception.ExceptionUtils;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.foundation.module.web.AjaxRequestUtils;
import com.ralvafen.foundation.module.web.PartialResponseMessage;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ExceptionHandler;
import com.ralvafen.foundation.module.web.action.ExceptionInfoUtils;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForward;

/**
 * Base filter: the top filter wraps the response, static file requests can be
 * skipped, and exceptions thrown by subclasses are turned into an error page,
 * a redirect or an ajax error response.
 */
public abstract class GenericFilter implements Filter {

	private static final Log logger = Log.getLogger(GenericFilter.class);

	/**
	 * Request attribute showing that an outer GenericFilter has already taken the top role for
	 * this request.
	 */
	private static final String KEY_TOP_FILTER = "com.ralvafen.foundation.module.web.filter.TOP";

	private static final String KEY_STATIC_FILES = "com.ralvafen.foundation.module.web.filter.STATIC_FILES";

	/**
	 * Instance field set when this filter first sees an unmarked request and never cleared; it
	 * decides whether a caught exception is handled here or rethrown.
	 */
	private boolean topFilter = false;

	//error jsp in foundation project
	public static final String FOUNDATION_PUB_ERROR_JSP = "/pub/errorExceptionAction.do";

	/**
	 * Matched case-sensitively against the whole request URI, which has no query string:
	 * "/app/a.css" matches, "/app/a.CSS" does not.
	 */
	private static final Pattern DEFAULT_PT_STATIC_FILES = Pattern.compile(".*\\.((css)|(gif)|(js)|(html)|(htm)|(png)|(jpg)|(swf))");

	private static Map<String,String> redirects = new ConcurrentHashMap<String,String>();

	private static Map<String,Set<String>> redirectURIs = new ConcurrentHashMap<String,Set<String>>();

	static {
		IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
				.getInstance().getLocalizer(IFilterConfigLocalizer.class);
		Map<String, String> params = filterConfigLocalizer.findConfigParams(GenericFilter.class.getSimpleName());
		Matcher m = Pattern.compile("(\\w+)_URIs_Match").matcher("");
		for (String key : params.keySet()) {
			// For key "FooException_URIs_Match" = "a.do,b.do" and key "FooException" =
			// "redirect:/err.do", both tables get an entry under "FooException"; a blank or
			// missing target drops the URI list.
			if(m.reset(key).matches()) {
				String excepName = m.group(1);
				String value = params.get(excepName);
				if(StringUtils.isBlank(value))
					continue;
				redirectURIs.put(excepName,
						WebUtil.convertToSet(params.get(key),","));
				redirects.put(excepName, value);
			}
		}
	}

	/**
	 * doFilter
	 *
	 * @param request ServletRequest
	 * @param response ServletResponse
	 * @param chain FilterChain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		ServletResponse resp = (HttpServletResponse) response;
		HttpServletRequest hreq = ((HttpServletRequest) request);
		//top filter
		if (request.getAttribute(KEY_TOP_FILTER) == null) {
			// Only the first GenericFilter finds the attribute unset, so only it wraps the
			// response and caches the static flag that later filters read.
			topFilter = true;
			request.setAttribute(KEY_TOP_FILTER, "true");
			cacheStaticFileStatus(request);
			resp = new HttpResponseWrapper(hreq, (HttpServletResponse) resp);
		}
		try {
			//ignore static file caculation if want
			if (ignoreStaticFiles() && isStaticRequest(request)) {
				// Static requests skip executeFilter but still continue down the chain.
				chain.doFilter(request, resp);
				return;
			}
			executeFilter(request, resp, chain);
		} catch (Exception ex) {
			// Nested filters leave handling to the top filter by rethrowing as ServletException.
			if (!topFilter) {
				if (!(ex instanceof ServletException)) {
					throw new ServletException(ex);
				} else {
					throw (ServletException) ex;
				}
			} else {
				try {

					Throwable th = ExceptionUtils.getRootCause(ex);
					//use the default jsp of foundation project
					String url = FOUNDATION_PUB_ERROR_JSP;

					// A root cause that is not an Exception, such as an Error, keeps the default
					// page and only has its details recorded on the request.
					if (th instanceof Exception) {
						url = processException(hreq, ((HttpServletResponse) response), ((Exception) th));
					}else{
						ExceptionInfoUtils.getThrowableInfo(th, hreq);
					}

					ExceptionInfoUtils.serializeErrorInfo(hreq);

					// Ajax replies go to the unwrapped response with a target from
					// getRedirectURIIfExist, not url; a "redirect:" url loses its nine-character
					// prefix and goes through the wrapper, so its prefix and token rules apply.
					if(isAjaxRequest(hreq)){
						response.setContentType("text/xml");
						response.getOutputStream().write(getAjaxExceptionResponse(hreq).getBytes());
					}else if (url.startsWith("redirect:")) {
						((HttpServletResponse) resp).sendRedirect(hreq.getContextPath() + url.substring(9));
					} else {
						request.getRequestDispatcher(url).forward(request, resp);
					}
				} catch (Exception e) {
					// Failures while reporting are only logged; the original exception is not
					// rethrown.
					logger.error("error", e);
				} finally {
					//release resources held for the request
					ResourceDestroyManager.destroyResource();
				}
			}
		}
	}

	/**
	 * Subclasses overriding getStaticFilePattern change the flag that isStaticRequest later reads.
	 */
	protected void cacheStaticFileStatus(ServletRequest request) {
		request.setAttribute(KEY_STATIC_FILES, getStaticFilePattern().matcher(((HttpServletRequest) request).getRequestURI()).matches());
	}

	/**
	 * 
	 * getStaticFilePattern
	 *
	 * @return Pattern
	 */
	protected Pattern getStaticFilePattern() {
		return DEFAULT_PT_STATIC_FILES;
	}

	/**
	 * Destroy method for this filter
	 */
	public void destroy() {
	}

	/**
	 * Initialize method for this filter
	 * @param filterConfig FilterConfig
	 * @throws ServletException
	 */
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	/**
	 * This method should be implemented by subclasses of GenericFilter to
	 * actually execute the filter logic.
	 * @param request ServletRequest
	 * @param response ServletResponse
	 * @param chain FilterChain
	 * @throws Exception
	 */
	protected abstract void executeFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws Exception;


	/**
	 * 
	 * ignoreStaticFiles
	 *
	 * @return boolean
	 */
	protected boolean ignoreStaticFiles() {
		return true;
	}

	/**
	 * 
	 * isStaticRequest
	 *
	 * @param request ServletRequest
	 * @return boolean
	 */
	protected boolean isStaticRequest(ServletRequest request) {
		// A missing attribute or any non-Boolean value counts as not static.
		Object obj = request.getAttribute(KEY_STATIC_FILES);
		return obj == null ? false :
				((!(obj instanceof Boolean) && Boolean.class != obj.getClass()) ? false : (Boolean)obj);
	}

	//used to process exception
	private String processException(HttpServletRequest request, HttpServletResponse response, Exception ex)
			throws Exception {
		ActionForward forward = null;
		// Handlers run for every exception, but only an application exception uses the returned
		// forward's path; others take the configured redirect for the URI or the default page.
		ex = ExceptionFactory.parse(ex);

		if (ExceptionHandler.isAppException(ex)) {
			forward = ExceptionHandler.handleAppException(request, response, (GenericException) ex);
		} else if(ExceptionHandler.isSysException(ex)) {
			forward = ExceptionHandler.handleSysException(request, response, (GenericException) ex);
		} else {
			forward = ExceptionHandler.handleError(request, response, ex);
		}

		if(!ExceptionHandler.isAppException(ex)){
			return getRedirectURIIfExist(request);
		}
		return forward.getPath();
	}

	protected String getRedirectURIIfExist(HttpServletRequest request){
		// After WebUtil.delPreSlash, as many leading characters as the context path has are cut
		// off, and the rest is tested against each configured URI set.
		String requestURI = WebUtil.delPreSlash(request.getRequestURI());
		//delete the context path
		int index = request.getContextPath().length();
		String url = requestURI.substring(index);
		// ConcurrentHashMap iteration order is not fixed, so a URI listed under several exceptions
		// has no defined winner.
		for(String key:redirectURIs.keySet()) {
			Set<String> uris = redirectURIs.get(key);
			if(WebUtil.contains(uris,url)) {
				return redirects.get(key);
			}
		}
		return FOUNDATION_PUB_ERROR_JSP;
	}

	/**
	 * isAjaxRequest
	 *
	 * @param request HttpServletRequest
	 * @return boolean
	 */
	protected boolean isAjaxRequest(HttpServletRequest request) {
		return AjaxRequestUtils.isAjaxRequest(request);
	}

	/**
	 * 
	 * getAjaxExceptionResponse
	 *
	 * @param request HttpServletRequest
	 * @return String
	 */
	protected String getAjaxExceptionResponse(HttpServletRequest request){
		String url = getRedirectURIIfExist(request);
		// "redirect:/err.do" becomes "/err.do", then gets the context path in front.
		if(url.startsWith("redirect:"))
			url = url.substring(9);
		return PartialResponseMessage.getMessage("2",WebUtil.getContextPath(request) + url);
	}

}
