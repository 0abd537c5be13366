/*
 * Checks that the current user may open the requested path in the current module, and rejects
 * denied requests before they reach the chain. Paths on the ignoreURIs list, read at init, pass
 * straight through. Otherwise a module batch check, when configured, runs first, followed by a
 * per-user URL permission check. A failure is answered with a small Deny XML document when
 * entryflag is js, or else with a 403 error carrying a localized message. The current module id
 * comes from a request parameter and is remembered in the session for later requests.
 */
package com.ralvafen.foundation.module.security.filters;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.security.CheckPermissionByBatch;
import com.ralvafen.foundation.module.security.UrlPermission;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.security.authorization.CheckAccessManager;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.filter.GenericFilter;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Subclasses can change the per-user rule by overriding checkPermission; the ignore list, batch
 * step and deny responses stay the same.
 */
public class PermissionFilter extends GenericFilter {
	
	private static Log logger = Log.getLogger(PermissionFilter.class);

    private Set<String> ignoreURIs;
    
    /**
     * Static and built once, when the class loads, from the CHECK_PERMISSION_BY_BATCH setting;
     * when that yields null the batch step is skipped for every request.
     */
    private static CheckPermissionByBatch checkBatch = (CheckPermissionByBatch) ConfigClassFactory
	.getConfigClassInstance("CHECK_PERMISSION_BY_BATCH");
    
    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.web.filter.GenericFilter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer)ModuleConfigManager.getInstance().getLocalizer(IFilterConfigLocalizer.class);
        String ignoreURLS = filterConfigLocalizer.findConfigParams(filterConfig.getFilterName()).get("ignoreURIs");
        this.ignoreURIs = WebUtil.convertToSet(ignoreURLS,",");        
    }
    
    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.web.filter.GenericFilter#executeFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void executeFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,ServletException {
    	
    	if(logger.isDebugEnabled()) {
			logger.debug("Execute permission filter, check user permission");
		}

        HttpServletRequest httpReq = (HttpServletRequest) request;
        HttpServletResponse httpResp = (HttpServletResponse) response;

        String requestURI = WebUtil.delPreSlash(httpReq.getRequestURI());
        int index = httpReq.getContextPath().length();
        requestURI = requestURI.substring(index);
        // Runs before the ignore check, so even ignored requests can store current_module_id in
        // the session.
        String moduleID = getCurrentModuleId(httpReq, httpResp);

        if (WebUtil.contains(this.ignoreURIs, requestURI)) {
            chain.doFilter(request, response);
            return;
        }else{
        	// A path that fails checkXss is replaced by an empty string, and the permission check,
        	// log line and deny responses then all use that empty path.
        	if(!StringUtils.checkXss(requestURI))
        		requestURI = "";
        }
		int checkResult = CheckAccessManager.CHECK_STATUS_SUCCESS;
		// The batch step needs both a configured checker and a non-blank module id; a refused
		// module sets CHECK_STATUS_IN_BATCH, and the per-user check is then skipped.
		if (checkBatch != null&&org.apache.commons.lang.StringUtils.isNotBlank(moduleID)) {
			ModuleVO module = SysMgmtDSLocator.getModuleDS().load(moduleID);
			if (!checkBatch.checkPermission(module)) checkResult = CheckAccessManager.CHECK_STATUS_IN_BATCH;
		}
		UrlPermission permission = new UrlPermission(null,requestURI, moduleID);
        // appUser can be null when no one is in session; it is passed to checkPermission as is.
        AppUser appUser = (AppUser) httpReq.getSession().getAttribute("appUser");
		if (checkResult == CheckAccessManager.CHECK_STATUS_SUCCESS) checkResult = checkPermission(appUser, permission);
		if (checkResult != CheckAccessManager.CHECK_STATUS_SUCCESS) {
            if (logger.isWarnEnabled()) {
				logger.warn("Authorization failed , the url is '" + requestURI
						+ "'");
			}
            String entryflag = request.getParameter("entryflag");
            // Script callers, marked by entryflag=js in any case, get an XML Deny document naming
            // the path instead of an error status.
            if("js".equalsIgnoreCase(entryflag)){
	            	StringBuffer denyXML = new StringBuffer();
	        		httpResp.setContentType("text/xml;charset=UTF-8");
	        		denyXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
	            	denyXML.append("<Deny>\n");
	            	denyXML.append("<DenyUrl>" + requestURI + "</DenyUrl>\n");
	            	denyXML.append("</Deny>");
	            	PrintWriter out = response.getWriter();
	            	out.println(denyXML.toString());
            	return;
            }
            String denyMsg = null;
            // DenyURL is set for every non-script denial; only the illegal-URL case uses
            // MSG_901117838, while the no-user status and any other failure share MSG_990106222,
            // the no-user case also setting NoUserOrPermission.
            httpReq.setAttribute("DenyURL", requestURI);
            if (checkResult == CheckAccessManager.CHECK_STATUS_ILLEGAL_URL_ACCESS)
			{
            	httpReq.setAttribute("illegalUrlAccess", "");
				denyMsg = StringResource.getStringData("MSG_901117838", httpReq);
			}
			else if(checkResult == CheckAccessManager.CHECK_STATUS_NO_APPUSER_PERMISSION){
				httpReq.setAttribute("NoUserOrPermission", "");
				denyMsg = StringResource.getStringData("MSG_990106222", httpReq);
			}			
			else
				denyMsg = StringResource.getStringData("MSG_990106222", httpReq);
            ((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN, denyMsg + 
					"[" + requestURI +"]");
			return;
        }

        chain.doFilter(request,response);

    }
    
    /**
     * A non-blank current_module_id parameter wins and is saved in the session; otherwise the last
     * saved value is returned, which may be null.
     */
    private String getCurrentModuleId(HttpServletRequest httpReq,
			HttpServletResponse httpResp) {
        String moduleID = httpReq.getParameter("current_module_id");
		if (org.apache.commons.lang.StringUtils.isNotBlank(moduleID)) {
			httpReq.getSession().setAttribute("current_module_id", moduleID);
            if (logger.isDebugEnabled()) {
				logger.debug("get Current_module_id : " + moduleID
						+ " from url and set to cookie");
			}
		} else {
			moduleID = (String) httpReq.getSession().getAttribute(
					"current_module_id");
            if (logger.isDebugEnabled()) {
				logger.debug("Current_module_id : " + moduleID);
			}
		}
		return moduleID;
	}
    
	/**
	 * Default per-user check; its int result is compared with the CheckAccessManager status
	 * constants in executeFilter.
	 */
	protected int checkPermission(AppUser appUser, UrlPermission permission) {
		return AuthUtils.checkPermission(appUser, permission);
	}

    /* (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
        // The null check lets destroy run when the set was never built.
        if(this.ignoreURIs != null){
            this.ignoreURIs.clear();
        }
        this.ignoreURIs = null;
    }
}
