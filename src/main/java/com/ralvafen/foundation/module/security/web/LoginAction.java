/*
 * Handles a form login: hashes the submitted password when configured, asks AuthUtils for a
 * numeric result code, audits the outcome and then chooses the next step. Failures forward back to
 * the login page with an error code. A code that requires a password change puts the user in a
 * fresh session and forwards to the change-password page. Success hands the user name to a
 * persisted SessionState and redirects to the CAS security check. Auditing runs in its own user
 * transaction, whose errors are logged but never affect the login result.
 */
package com.ralvafen.foundation.module.security.web;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.CustomPagesConfig;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.audit.TransInfoObject;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.filter.SessionState;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: Accelerator</p>
 * <p>Description: Handles User Login </p>
 */
public class LoginAction extends GenericAction {
  private final static Log logger = Log.getLogger( LoginAction.class);

  /**
   * Error code put on the request for every failed login except an expired account.
   */
  private static String ERRORCODE_LOGIN_FAILED = "ERR_10020420004";
  
  private static String ERRORCODE_LOGIN_EXPIRED = "ERR_10020420014";

  private static final String CHANGE_PASSWORD_PAGE_URL = "/changePasswordPage.do";
  /**
   * Default Constructor
   */
  public LoginAction() {
      // do nothing
  }

  /* (non-Javadoc)
   * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  @Override
  public ActionForward process(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)  throws Exception {
    if (logger.isDebugEnabled()) {
      logger.debug("System Login, authentication the user");
    }

    // The mapped form must be a LoginForm, otherwise the cast throws.
    return loginByWebForm( (LoginForm) form, request, response);
  }

  /**
   * login by web form method
   * @param form
   * @param request
   * @param response
   * @return  ActionForward
   * @throws Exception
   */
  private ActionForward loginByWebForm(LoginForm form, HttpServletRequest request,HttpServletResponse response)
      throws Exception {
    return authenticate(form, request, response);
  }

  /**
   * Authenticate and access information form
   * @param pForm
   * @param pRequest
   * @param pResponse
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private ActionForward authenticate(LoginForm pForm,
                             HttpServletRequest pRequest,HttpServletResponse response
                             ) throws ServletException, IOException{
        
        int authCode = -1;
        String encryptPwd = null;
        try{
            // Hashing is on unless the encryptPwd setting is something other than Y; a null
            // password becomes the empty string first, so AuthUtils never receives null.
            if(StringUtils.equals("Y", Env.getValue("encryptPwd", "Y"))){
                encryptPwd = OneWayHash.encrypt((pForm.getUserPassword()==null) ? "":pForm.getUserPassword());
            }else {
                encryptPwd = (pForm.getUserPassword()==null) ? "":pForm.getUserPassword();
            }
            
        }catch(Exception e){
            // A hashing failure is rethrown unchecked, so the request fails instead of showing the
            // login page.
            throw new RuntimeException(e); 
            
        }
        authCode = authenticate(pForm.getUserName(), encryptPwd);

        if (logger.isDebugEnabled()) {
          logger.debug("Authenticate return code : " + authCode);
        }

        // authCode: -1 unknown error, 1 not found, 2 disabled, 3 locked, 4 expired,
        // 5 check failed, 0 success, 6 success but the password must be changed
        String errorInfo = null;
        // Each failure code from -1 to 5 sets an audit message; a code outside -1 to 6 sets none
        // and ends at the final null return without any forward or redirect.
        if (-1 == authCode) {
          errorInfo = "User login failed cause by unkonw reason";
        }
        if (1 == authCode) {
          errorInfo = "User login failed, beaucase user not found";
        }
        if (2 == authCode) {
          errorInfo = "User login failed, beaucase user is disabled";
        }
        if (3 == authCode) {
          errorInfo = "User login failed, beaucase user account is locked";
        }
        if (4 == authCode) {
          errorInfo = "User login failed, beaucase user account is expired";
        }
        if (5 == authCode) {
          errorInfo = "User login failed, beaucase check userName/password failed";
        }
        
        // Only an expired account (4) gets its own error code; e.g. code 5 yields ERR_10020420004.
        String errCode = (4 == authCode) ? ERRORCODE_LOGIN_EXPIRED : ERRORCODE_LOGIN_FAILED;
        if (errorInfo != null) {
          
          // Audited with transaction type 100003002 before the session is invalidated; the error
          // code survives as a request attribute because getLoginForward forwards rather than
          // redirects.
          auditResult(pForm,authCode,errorInfo,100003002);
          pRequest.setAttribute("errorCode",errCode);
          pRequest.getSession().invalidate();
          return getLoginForward();
                    
        }else if (0 == authCode || 6 == authCode) {
          
          // For code 6 the user is put into a new session and forwarded within this context to the
          // change-password page instead of being fully logged in.
          if(6 == authCode){
          // The AppUser is built before invalidating so it can be stored under appUser in the new
          // session, letting the change-password page identify the user.
          AppUser appUser = AuthUtils.createAppUser(pForm.getUserName());
          pRequest.getSession().invalidate();
          pRequest.getSession(true).setAttribute("appUser", appUser);
          ActionForward af = new ActionForward();
          af.setContextRelative(true);
          af.setRedirect(false);
          af.setPath(CHANGE_PASSWORD_PAGE_URL);
          return af;
          }else{
            errorInfo = "Login Success!";
            // Success is audited with transaction type 100003001 before the session is torn down.
            auditResult(pForm,authCode,errorInfo,100003001);
            
            // hand the user over to a new session through the security check
            String oldSessionId = WebUtil.getRequestToken(pRequest);
            // The request token becomes the key of a persisted SessionState holding the user name,
            // and is then passed as the s parameter so the security check can look the user up
            // after the current session is gone.
            SessionState s = new SessionState();
            s.setAttribute(oldSessionId,pForm.getUserName());
            SessionState.persistent(oldSessionId,s);
            pRequest.getSession().invalidate();  
            pRequest.setAttribute("com.ralvafen.foundation.module.web.filter.HttpResponseWrapper.not_add", "true");
            // The redirect commits the response, so the method ends with a null forward.
            response.sendRedirect(WebUtil.getContextPath(pRequest) + "/ebao_internal_cas_security_check.do" +"?s=" + oldSessionId );
          }
          
        }
      return null;
  }

  /**
   * Audit the operation
   * @param pForm
   * @param pAuthCode
   * @param info
   * @param transType
   * @throws ServletException
   * @throws IOException
   */
  private void auditResult(LoginForm pForm,int pAuthCode,String info,int transType) throws ServletException, IOException{
    
    // Skips auditing when the user name is null or longer than 600 characters; e.g. a
    // 601-character name is not audited.
    if(!(pForm.getUserName()!=null &&(pForm.getUserName()==null || pForm.getUserName().length()<=600)))
      return;
    UserTransaction trans = Trans.getUserTransaction();
    try {
      trans.begin();

      
      // An unknown user name leaves userVO null, so the transaction is committed without any audit
      // call.
      UserVO userVO = SysMgmtDSLocator.getUserDS().getUserByUserName(pForm.getUserName());
      Long userId=null;
      TransInfoObject transInfo=null;
      HashMap newData=null;
      if(userVO !=null){
        userId = userVO.getUserId();
        transInfo = new TransInfoObject();
        newData = new HashMap();
        // The password is never recorded; only the user name, a masked placeholder and the numeric
        // result code go into the audit data.
        newData.put("UserName",pForm.getUserName());

        // security: mask the sensitive data
        newData.put("Password","****");

        newData.put("AuthenticateCode", new Integer(pAuthCode));
        transInfo.setNewData(newData);
      }


      if (logger.isDebugEnabled()) {
        logger.debug(info);
      }
      if(userVO !=null){
        transInfo.setDetailedTrans(info);
        Audit.doAudit(transType,userId.intValue(),
            100003, transInfo);
      }

      trans.commit();
    }
    catch (Exception e) {
      // Any failure is rolled back and logged but not rethrown, so auditing never changes the
      // login outcome.
      try {
        trans.rollback();
      }
      catch (Exception ex) {
        logger.error(ex);
      }
      logger.error("", e);
    }

  }

  /**
   * forward login page
   * @return  ActionForward
   */
  private ActionForward getLoginForward() {
    // A forward without redirect keeps request attributes such as errorCode visible to the login
    // page.
    ActionForward af = new ActionForward();
    af.setPath(getLoginPage());
    af.setRedirect(false);
    return af;
  }

  /**
   * Authenticate user according password form db
   * @param pUserName
   * @param pUserPassword
   * @return
   */
  protected int authenticate(String pUserName, String pUserPassword) {

    // Returns the result code interpreted by the authenticate flow above; being protected, it can
    // be overridden to change the credential check.
    return AuthUtils.authenticate(pUserName, pUserPassword);
  }

  /**
   * Create a new AppUser object
   * @param pUserName
   * @return
   */
  protected AppUser createAppUser(String pUserName, HttpServletRequest request) {
    // Delegates to the request-aware AuthUtils overload; the code-6 path above calls the name-only
    // overload directly.
    return AuthUtils.createAppUser(pUserName, request);
  }

  /**
   * Gets the Login Page
   * @return String Login Page
   */
  protected String getLoginPage() {
    return CustomPagesConfig.getLoginPage();
  }
}//end of class LoginAction
