/*
 * Signs a user in from the container's remote user name, as set by Windows domain authentication
 * in front of the application. When the request has a remote user and the session has no appUser
 * yet, the domain name is reduced to a user name and cased per USER_NAME_MATCH_CASE. That name is
 * then looked up through LDAP together with the client address, and the result is stored as
 * appUser in a new session. Every request then continues down the chain, whether or not a user was
 * found.
 */
package com.ralvafen.foundation.module.security.filters;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.auth.providers.ldap.LDAPUserUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This is an portal filter that integrate with windows active directory. 
 * Before configured this fitler, you must make sure the web server has configed with NTAware. 
 * 
 * <filter>
        <filter-name>ssoWinActiveDirectoryFilter</filter-name>
        <filter-class>
            com.ralvafen.foundation.module.security.filters.SSOWinActiveDirectoryFilter
        </filter-class>
    </filter>
    
    this filter need to be config in the web.xml as above. 
*
 */
public class SSOWinActiveDirectoryFilter implements Filter {

    private static Log logger = Log
            .getLogger(SSOWinActiveDirectoryFilter.class);

    public void destroy() {
        // Unbinds the thread's current user at shutdown; doFilter itself never binds one.
        AppUserContext.unBindCurrentUser();
    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws IOException,
            ServletException {
        

        HttpServletRequest hreq = (HttpServletRequest) request;
        
        String domainUserName = hreq.getRemoteUser();
        
        HttpSession session = hreq.getSession();

      
        AppUser appUser = null;

        try {
            // A ClassCastException is logged and treated as no user, which leads to a fresh LDAP
            // lookup below when a remote user is present.
            appUser = (AppUser) session.getAttribute("appUser");
        }
        catch (ClassCastException e) {
            logger.error("Catch ClassCastException here, because unkown fatal error happen on weblogic using class reload mode" ,e);
        }
        
        if(!StringUtils.isNullOrEmpty(domainUserName) && appUser == null){
            //getUserName from domainUserName
            String userName = LDAPUserUtils.retrieveUserName(domainUserName);
            
            //get the user information from LDAP server
            UserVO userVo = new UserVO();
            userVo.setUserName(StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE));
            userVo.setLatestIp(hreq.getRemoteAddr());
            
            appUser = LDAPUserUtils.getAppUser(userVo);
            // The old session is dropped before the new one is created, so the signed-in user gets
            // a new session id.
            session.invalidate();
            session = hreq.getSession(true);
            session.setAttribute("appUser", appUser);
            
        }

        // Also reached when there is no remote user or the session already had an appUser; this
        // filter never refuses a request.
        filterChain.doFilter(request, response);
        
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

}
