/*
 * Removes one user from one role and then shows the role's user list again. The ids come from an
 * OUserInRoleForm. The removal and its audit record commit together, and any failure rolls both
 * back and rethrows. After the commit, doOtherOperations runs with the role id before the forward
 * to "list".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RemoveUserInRoleAction extends RoleListUsersAction {
  private static Log logger = Log.getLogger(RemoveUserInRoleAction.class);

  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    OUserInRoleForm oForm = (OUserInRoleForm) form;
    long roleId = oForm.getRoleId();
    long userId = oForm.getUserId();
    UserTransaction ut = Trans.getUserTransaction();
    try {
      ut.begin();
      SysMgmtDSLocator.getUserDS().removeUserInRole(
          new Long(roleId), new Long(userId));
      // The user id is narrowed to int for the audit record, so ids beyond the int range wrap.
      Audit.doAudit(
          100003009, (int) userId, 100003,
          "User Management: Remove User In Role, RoleId:" + roleId);
      ut.commit();
    } catch (Exception ex) {
      ut.rollback();
      logger.error("Encounter Exception when remove the user in the role! Exception Massage:"
          + ex.getMessage());
      throw ex;
    }
    // Reached only after a successful commit.
    doOtherOperations(new Long(roleId), request);

    return (mapping.findForward("list"));
  }
}
