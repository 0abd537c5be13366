package com.ralvafen.foundation.module.security.web;

import com.ralvafen.foundation.common.config.CustomPagesConfig;
import com.ralvafen.foundation.core.logging.Log;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.MultipartRequestWrapper;

/**
 * <p>Title: Accelerator </p>
 * <p>Description: Dispatch login/logout/acessdeny page according to config file  </p>
 *
 */
public class DispatchPageAction extends Action {

  private static Log logger = Log.getLogger(DispatchPageAction.class);

  // Servlet paths handled by this action
  private static final String LOGIN_PAGE = "/loginPage.do";
  private static final String LOGOUT_PAGE = "/logoutPage.do";
  private static final String ACCESS_DENY_PAGE = "/denyPage.do";
  private static final String CHANGE_PASSWORD_PAGE = "/changePasswordPage.do";

  public DispatchPageAction() {
  }
  /**
   *
   * @param mapping The ActionMapping used to select this instance
   * @param form The optional ActionForm bean for this request (if any)
   * @param request The HTTP request we are processing
   * @param response The HTTP response we are creating
   *
   * @exception Exception if the page name is invalid or forwarding fails
   */
  public ActionForward execute(ActionMapping mapping,
                          ActionForm form,
                          HttpServletRequest request,
                          HttpServletResponse response)
      throws Exception {
    // Don't save the output page
    response.setHeader("Pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");
    response.addHeader("Cache-Control", "no-store");
    response.setDateHeader("Expires", 0);

    // get page name from request
    String forwardPage = null;
    // The servlet path selects the target page; an unrecognised non-empty path leaves forwardPage
    // null.
    String pageName = request.getServletPath();
    if (logger.isDebugEnabled()) {
      logger.debug(" Custom pageName : " + pageName);
    }
        if (!(pageName == null || "".equals(pageName))) {
      if (LOGIN_PAGE.equals(pageName)) {
        forwardPage = getLoginPage();
      } else if (LOGOUT_PAGE.equals(pageName)) {
        forwardPage = getLogoutPage();
      } else if (ACCESS_DENY_PAGE.equals(pageName)) {
        forwardPage = getAccessDenyPage();
      }else if (CHANGE_PASSWORD_PAGE.equals(pageName)) {
        forwardPage = getChangePasswordPage();
      }

      if (logger.isDebugEnabled()) {
        logger.debug(" Custom dispatchPageAction, forward page : " +
                    forwardPage);
      }
            // A multipart wrapper is unwrapped so the forward receives the underlying container
            // request.
            if (request instanceof MultipartRequestWrapper) {
                request = ((MultipartRequestWrapper) request).getRequest();
            }
            request.getRequestDispatcher(forwardPage).forward(request, response);
      return null;
        } else {
            // Only a null or empty servlet path is rejected here.
            throw new Exception("The invalid pageName \'" + pageName + "\'");
        }
  }//end of execute method

  /**
   * Get the login page
   *
   * @return String
   */
  protected String getLoginPage() {
    return CustomPagesConfig.getLoginPage();
  }

  /**
   * Get the logout page
   *
   * @return String
   */
  protected String getLogoutPage() {
    return CustomPagesConfig.getLogoutPage();
  }

  /**
   * Get the access deny page
   *
   * @return String
   */
  protected String getAccessDenyPage() {
    return CustomPagesConfig.getAccessDenyPage();
  }
  
  /**
   * Get the change password page
   *
   * @return String
   */
  protected String getChangePasswordPage() {
	    return CustomPagesConfig.getChangePasswordPage();
	  }
}//end of class DispatchPageAction
