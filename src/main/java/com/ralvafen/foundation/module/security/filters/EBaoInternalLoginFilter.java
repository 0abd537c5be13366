/*
 * Enforces login on each request that is not on the configured ignore list. A request whose
 * session holds an appUser has that user bound to the thread for the rest of the chain, while one
 * without is turned away. AJAX requests that are turned away get an XML partial-response message,
 * and other requests get a redirect. The target page comes from matching the path against per-name
 * URI groups read at init, falling back to loginURI. One special path completes a login handed
 * over by session id, putting a new appUser in a fresh session and redirecting to the main page.
 */
package com.ralvafen.foundation.module.security.filters;

import com.ralvafen.foundation.app.sys.sysmgmt.ISuperAdminHandler;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.web.PartialResponseMessage;
import com.ralvafen.foundation.module.web.filter.GenericFilter;
import com.ralvafen.foundation.module.web.filter.SessionState;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Used to check user session and filter user request if user doesn't login.<br>
 * If user doesn't login then return a Partial-Response message to AJAX request, or
 * redirect non-AJAX request to the login page.
 * </p>
 * 
 * <p>
 * The filter is configured with the '<b>ignoreURIs</b>' and '<b>loginURI</b>' parameters.
 * </p>
 * 
 */
public class EBaoInternalLoginFilter extends GenericFilter {

    private static Log logger = Log.getLogger(EBaoInternalLoginFilter.class);

    /**
     * A context-relative path that executeFilter sends to doSecurityChecking instead of the chain;
     * it is only matched when it is not in ignoreURIs.
     */
    public static final String SECURITY_CHECKING_URL = "/ebao_internal_cas_security_check.do";

    private Set ignoreURIs;

    private String loginURI;

    /**
     * Static, so shared by every instance of this filter: maps a group name to the page to
     * redirect to, filled in init with the same keys as redirectURIs.
     */
    private static Map<String, String> redirects = new ConcurrentHashMap<String, String>();

    /**
     * Maps a group name to the set of paths that should redirect to that group's page; read by
     * getRedirectURIIfExist.
     */
    private static Map<String, Set<String>> redirectURIs = new ConcurrentHashMap<String, Set<String>>();

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralvafen.foundation.module.web.filter.GenericFilter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
                .getInstance().getLocalizer(IFilterConfigLocalizer.class);
        Map<String, String> params = filterConfigLocalizer.findConfigParams(
                filterConfig.getFilterName());
        this.ignoreURIs = WebUtil.convertToSet(
                params.get("ignoreURIs"), ",");
        loginURI = params.get("loginURI");

        // loginURI is the fallback redirect target, so init fails without it; ignoreURIs has no
        // such check.
        if (this.loginURI == null) {
            throw new ServletException(
                    "LoginFilter need to configure loginURL ");
        }

        // Parameters named NAME_URIs_Match define redirect groups: for the key foo_URIs_Match,
        // group(1) is foo, the parameter foo holds the target page, and the matched key's own
        // value is a comma list of paths.
        Matcher m = Pattern.compile("(\\w+)_URIs_Match").matcher("");

        for (String key : params.keySet()) {
            if (m.reset(key).matches()) {
                String excepName = m.group(1);
                String value = params.get(excepName);
                // A group whose target page is missing or blank is skipped, so its paths fall back
                // to loginURI.
                if (StringUtils.isBlank(value)) {
                    continue;
                }

                redirectURIs.put(excepName,
                        WebUtil.convertToSet(params.get(key), ","));
                redirects.put(excepName, value);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralvafen.foundation.module.web.filter.GenericFilter#executeFilter(javax.servlet.ServletRequest
     * , javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void executeFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest hreq = (HttpServletRequest) request;

        HttpSession session = hreq.getSession();

        String requestURI = WebUtil.delPreSlash(hreq.getRequestURI());

        if (logger.isDebugEnabled()) {
            logger.debug("RequestURI : " + requestURI);
        }

        int index = hreq.getContextPath().length();
        // The context path length is removed from the front so the path compares with config
        // entries; for a context path of /app, four characters are cut.
        requestURI = requestURI.substring(index);

        if (logger.isDebugEnabled()) {
            logger.debug("RequestURI : " + requestURI);
        }

        if (!WebUtil.contains(this.ignoreURIs, requestURI)) {

            if (logger.isDebugEnabled()) {
                logger.debug("Execute the LoginFilter");
            }

            HttpServletResponse hresp = (HttpServletResponse) response;

            AppUser appUser = null;
            // The security-check path is handled before the session appUser test, since its caller
            // has no appUser yet; it returns without running the rest of the chain.
            if (SECURITY_CHECKING_URL.equals(requestURI)) {
                doSecurityChecking(hreq, hresp);
                return;
            }

            try {
                // A ClassCastException from this cast is logged and leaves appUser null, which
                // then takes the not-logged-in path.
                appUser = (AppUser) session.getAttribute("appUser");
            } catch (ClassCastException e) {
                logger.error(
                        "Catch ClassCastException here, because unkown fatal error happen on weblogic using class reload mode",
                        e);
            }

            if (appUser == null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("User doesn't login, forward to login page");
                }

                HttpServletRequest req = (HttpServletRequest) request;

                // The session obtained at the top of executeFilter is dropped before any response
                // is written.
                req.getSession().invalidate();

                if (isAjaxRequest(req)) {

                    response.setContentType("text/xml");
                    response.getOutputStream().write(
                            getAjaxExceptionResponse(hreq).getBytes());
                } else {
                    req.setAttribute(
                            "com.ralvafen.foundation.module.web.filter.HttpResponseWrapper.not_add",
                            "true");
                    ((HttpServletResponse) response).sendRedirect(
                            req.getContextPath() + getRedirectURIIfExist(req));
                }

                return;

            } else {
                // Binds the user to the current thread for this request only; the finally below
                // unbinds it.
                AppUserContext.setCurrentUser(appUser);
            }
        }
        // The finally calls unBindCurrentUser on every path that reaches the chain, including
        // ignored URIs where no user was bound.
        try {
            filterChain.doFilter(request, response);
        } finally {
            AppUserContext.unBindCurrentUser();
        }

    }

    /**
     * @param request
     * @param response
     * @throws IOException
     */
    private void doSecurityChecking(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        // Parameter s carries the id of an earlier session whose stored state names the user; a
        // blank id, unknown state or no user built for the name each ends with 400 Bad Request.
        String oldSessionId = request.getParameter("s");
        if (StringUtils.isBlank(oldSessionId)) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        HttpSession session = request.getSession();
        SessionState s = SessionState.load(oldSessionId);
        if (s == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        // The username is stored in that state under the old session id itself as the attribute
        // name.
        String username = (String) s.getAttribute(oldSessionId);

        AppUser appUser = AuthUtils.createAppUser(username);
        if (appUser == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        // Let the super admin handler process the logged-in user
        ISuperAdminHandler adminHelper = (ISuperAdminHandler) BeanFactory
                .getInstance().getBean("sysadmin.superAdminHander");

        // Runs with the raw username before the session is swapped.
        adminHelper.handle(username);

        // Invalidating and then creating a session gives the logged-in user a different session id
        // from the one used before login.
        session.invalidate();
        session = request.getSession(true);
        session.setAttribute("appUser", appUser);

        String url = null;

        // Target order: the popup main menu if LOGIN_POP_NEW_WINDOWS, else CUSTOM_LOGIN_URL when
        // not empty, else MAIN_MENU_URL; each is prefixed with the context path.
        if (Env.LOGIN_POP_NEW_WINDOWS) {
            url = WebUtil.getContextPath(request) + Env.POPUP_MAIN_MENU_URL;
        } else if (!StringUtils.isEmpty(Env.CUSTOM_LOGIN_URL)) {
            url = WebUtil.getContextPath(request) + Env.CUSTOM_LOGIN_URL;
        } else {
            url = WebUtil.getContextPath(request) + Env.MAIN_MENU_URL;
        }
        // A request token is appended first, then encodeRedirectURL may add the session id for
        // clients without cookies.
        response.sendRedirect(response.encodeRedirectURL(
                WebUtil.addRequestToken(url, request)));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralvafen.foundation.module.web.filter.GenericFilter#destroy()
     */
    public void destroy() {
        this.ignoreURIs.clear();
        this.ignoreURIs = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralvafen.foundation.module.web.filter.GenericFilter#getRedirectURIIfExist(javax.servlet.http
     * .HttpServletRequest)
     */
    protected String getRedirectURIIfExist(HttpServletRequest request) {
        // Uses the same context-relative path as executeFilter, so group paths are written without
        // the context path.
        String requestURI = WebUtil.delPreSlash(request.getRequestURI());
        int index = request.getContextPath().length();
        String url = requestURI.substring(index);

        // Groups are checked in map iteration order and the first group containing the path wins;
        // ConcurrentHashMap gives no fixed order, so a path listed in two groups may go to either
        // page.
        for (String key : redirectURIs.keySet()) {
            Set<String> uris = redirectURIs.get(key);

            if (WebUtil.contains(uris, url)) {
                return redirects.get(key);
            }

        }
        return this.loginURI;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralvafen.foundation.module.web.filter.GenericFilter#getAjaxExceptionResponse(javax.servlet
     * .http.HttpServletRequest)
     */
    protected String getAjaxExceptionResponse(HttpServletRequest request) {
        // Wraps the full redirect URL, context path included, in a partial-response message with
        // code "3"; the non-AJAX redirect in executeFilter uses the same target.
        return PartialResponseMessage.getMessage(
                "3",
                WebUtil.getContextPath(request) + getRedirectURIIfExist(
                        request));

    }
}
