/*
 * Adds one user to one role in a transaction that also writes an audit record. After the commit,
 * the inherited doOtherOperations prepares the role's user list, and the action forwards to
 * "list". Any exception rolls back, is logged and is rethrown.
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

public class AddUserInRoleAction extends RoleListUsersAction{
  
  private static Log logger = Log.getLogger(AddUserInRoleAction.class);

  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
    OUserInRoleForm oForm = (OUserInRoleForm)form;
    long roleId = oForm.getRoleId();
    long userId = oForm.getUserId();
    if(logger.isDebugEnabled()) {
      logger.debug("<==================   roleId=" + roleId + "   =================>");
      logger.debug("<==================   userId=" + userId + "   =================>");
    }
    UserTransaction ut = Trans.getUserTransaction();
    
    try{
      ut.begin();
      SysMgmtDSLocator.getUserDS().addUserInRole(new Long(roleId), new Long(userId));
      // The audit record is keyed on the user id narrowed to int, and the role id goes into the
      // message text.
      Audit.doAudit(100003009, (int)userId, 100003, "User Management: Add User In Role, RoleId:"+roleId);
      ut.commit();
    } catch(Exception ex) {
      ut.rollback();
      logger.error("Encounter Exception when add the user in the role! Exception Massage:" + ex.getMessage());
      throw ex;
    }
    //forward to list user page
    doOtherOperations(new Long(roleId),request);
    return mapping.findForward("list");
  }
  
}
