/*
 * Resets a user's password and returns to the success view. It loads the user named in the
 * OUserForm and refuses with an application error when that user has no email address. Otherwise
 * it calls doSubmit to get the user id, then resets the password and writes an audit record in one
 * transaction. A GenericException is rethrown unchanged, and other failures are converted through
 * ExceptionFactory.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ResetPwdAction
 * 
 */
public class ResetPwdAction extends UserEditAction {
  static Log logger = Log.getLogger(ResetPwdAction.class);

  /**
   * process
   * 
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   * @throws Exception
   */
  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    OUserForm oForm = (OUserForm) form;
    // A non-numeric or null id makes new Long throw NumberFormatException before any transaction
    // starts.
    UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(
        new Long(oForm.getUserId()));

    // Null and empty strings both count as no address, but a string of spaces passes.
    if (user.getEmail() == null || "".equals(user.getEmail())) {
      throw new AppException(SysMaintainCst.ERROR_APP_RESETPWD_NO_TO_EMAIL);
    }
    // doSubmit is called before ut.begin, so whatever it does lies outside the rollback below.
    Long userId = doSubmit(form);
    UserTransaction ut = Trans.getUserTransaction();
    try {

      ut.begin();
      SysMgmtDSLocator.getUserDS().resetUserPwd(userId);
      Audit.doAudit(
          100003012, userId.intValue(), 100003,
          "User Password: Reset Password.");
      ut.commit();

    } catch (GenericException ex) {
      // A rollback failure here is only logged, so the original GenericException still reaches the
      // caller.
      try {
        ut.rollback();
      } catch (SystemException se) {
        logger.error(
            "Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
      }
      logger.error("Encounter Exception when reset password! Exception Massage:"
          + ex.getMessage());
      throw ex;
    } catch (Exception e) {
      try {
        ut.rollback();
      } catch (SystemException se) {
        logger.error(
            "Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
        // Unlike the branch above, a failed rollback here replaces the original error with the
        // parsed SystemException.
        throw ExceptionFactory.parse(se);
      }
      throw ExceptionFactory.parse(e);
    }

    request.setAttribute("user.id", userId);
    // entryLink is passed on only when isFromParty holds for the form.
    if (isFromParty(oForm)) {
      request.setAttribute("entryLink", oForm.getEntryLink());
    }
    return (mapping.findForward("sucess"));
  }
}
