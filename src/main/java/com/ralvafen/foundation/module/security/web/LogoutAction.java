/*
 * Logs the user out by invalidating the session and clearing cookies, then picks the exit path
 * from the SECURITY_LOGIN_METHOD setting: a CAS logout URL, a window-closing script for NTLM, the
 * Spring Security logout URL, or the form logout page. Every path except NTLM audits the logout
 * and then redirects.
 */
package com.ralvafen.foundation.module.security.web;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Description: Handles User Logout</p>
 */
public class LogoutAction extends GenericAction {

  private final static Log logger = Log.getLogger(LogoutAction.class);

  /**
   * Default Constructor
   */
  public LogoutAction() {
  }

  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception 
  {
    if (logger.isDebugEnabled()) {
      logger.debug("System logout , clear the AppSession");
    }
    
    
    // The AppUser must be read before invalidation, because invalidation discards session
    // attributes.
    AppUser appUser  = (AppUser)request.getSession().getAttribute("appUser");

    request.getSession().invalidate();

    WebUtil.clearCookies(request, response);

    String logoutURL = null;

    String loginMethod = Env.getValue("SECURITY_LOGIN_METHOD");
    
    if("CAS".equals(loginMethod)){
      
      logoutURL=new StringBuilder().append(Env.CAS_SERVER_ADDR).append("/logout").append("?service=")
      .append(request.getScheme()).append("://").append(request.getServerName()).append(":")
      .append(request.getServerPort()).append(request.getContextPath()).append(Env.CAS_LOGOUT).toString();
      
    } else if ("NTLM".equals(loginMethod)) {
        
       //if NTLM single sign on, close the current window by returning the javascript
      response.getWriter().write("<script>window.close()</script>");
      
      // The NTLM path returns before auditing and redirecting.
      return null;
    } else if ("spring".equals(loginMethod)) {
        
      //spring security style with form login.
      logoutURL = request.getContextPath()+"/j_spring_security_logout";
        
    } else{
      //default form login
      logoutURL = request.getContextPath()+"/logoutPage.do";
    }
    
    auditResult(appUser);
    
    // The same request attribute is set before the redirect that follows a successful login.
    request.setAttribute("com.ralvafen.foundation.module.web.filter.HttpResponseWrapper.not_add", "true");
    
    response.sendRedirect(logoutURL);
    
    return null;
  }
  
  /**
   * Audits under type 100003003 in its own transaction; if the session held no appUser, the
   * failure is rolled back and logged, and the redirect still happens.
   */
  private void auditResult(AppUser appUser) throws ServletException, IOException
  {
    UserTransaction trans = Trans.getUserTransaction();
    try {
      trans.begin();
      
      String info = "User Logout Successful";
    
      Audit.doAudit(100003003,(int)appUser.getUserId(),
      		100003, info, appUser);
      
      trans.commit();
    }
    catch (Exception e) {
      try {
        trans.rollback();
      }
      catch (Exception ex) {
        logger.error(ex);
      }
      logger.error("", e);
    }
  }
}
