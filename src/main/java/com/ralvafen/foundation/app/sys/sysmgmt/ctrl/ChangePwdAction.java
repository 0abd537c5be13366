/*
 * Changes a user's password and picks the next page from the "changepwd.type" request parameter.
 * The two new entries must match before any data is touched. The change is made by doChangePwd,
 * which subclasses may override; AdminChangePwdAction skips the old-password check. That call runs
 * with an audit record in one transaction. Only RuntimeException triggers the rollback handling
 * here.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangePwdAction extends GenericAction{
  
  static Log logger = Log.getLogger(ChangePwdAction.class);
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
      OPwdForm oForm = (OPwdForm)form;
      
      String  userId = oForm.getUserId();
      String  oPwd = oForm.getOpwd();
      String  nPwd = oForm.getNpwd();
      String  nPwd2 = oForm.getNpwd2();
      int cause = 0 ;
      try {
          // A missing or non-numeric parameter makes parseInt throw, so cause becomes -1 and the
          // default branch is taken later.
          cause =  Integer.parseInt(request.getParameter("changepwd.type"));
      }catch (Exception e) {
          cause = -1;
      }
      
      //Check two new passwords
    	if(!nPwd.equals(nPwd2)) {
        throw new AppException(SysMaintainCst.ERROR_APP_PWDNOTEQUAL);
    	}
      UserTransaction ut = Trans.getUserTransaction();
      
      try{
        ut.begin();      
        doChangePwd(new Long(userId),oPwd,nPwd);
        // The user id string is parsed again, this time to int, as the audit key.
        Audit.doAudit(100003012,new Integer(userId).intValue() , 100003,"User Password: Change user password");
        ut.commit();
      }catch (RuntimeException ex) {
        try{
          ut.rollback();
      	}catch(SystemException se){
  	      logger.error( "Encounter Exception when transaction rollback ! Exception Massage:"  + se.getMessage() );
      	  se.printStackTrace();
      	}
      	logger.error("Encounter Exception when change password! Exception Massage:" + ex.getMessage());
      	throw ex;
      }
      
      request.setAttribute("changepwd.type", new Integer(cause));
      // For ADMIN the page is "goBack" when entryLink is "party", else "usermain". NORMAL logs out
      // and keeps the session. ENFORCE and any other value, including -1, invalidate the session
      // first.
      switch (cause) {
      case SysMaintainCst.VALUE_CPTYPE__ADMIN:
          if (isFromParty(request)) return mapping.findForward("goBack");
          return mapping.findForward("usermain");
      case SysMaintainCst.VALUE_CPTYPE__NORMAL:
          return mapping.findForward("logout");
      case SysMaintainCst.VALUE_CPTYPE__ENFORCE:
          request.getSession().invalidate();
    		return mapping.findForward("logout");
      default:
          request.getSession().invalidate();
    		return mapping.findForward("logout");
      }
    }
    
    protected void doChangePwd(Long id, String opwd, String npwd) throws GenericException{
    	SysMgmtDSLocator.getUserDS().changeUserPwd(id,opwd,npwd);
    }
    
    private boolean isFromParty(HttpServletRequest req) {
        String entryLink = req.getParameter("entryLink");
        // The comparison ignores case, so "Party" or "PARTY" also match; null gives false.
        if ("party".equalsIgnoreCase(entryLink)) return true;

        return false;
    }
}
