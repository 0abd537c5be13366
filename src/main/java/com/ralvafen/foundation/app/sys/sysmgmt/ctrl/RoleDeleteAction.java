/*
 * Deletes a role and sends the user back to the matching search page. The role is loaded before
 * deletion so its type is still at hand afterwards. The audit record and the removal share one
 * transaction, and any failure rolls back and rethrows. After the commit, a group-type role leads
 * to "searchProfile" and any other role to "search".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * RoleDeleteAction
 * 
 */
public class RoleDeleteAction extends GenericAction {
  private static Log logger = Log.getLogger(RoleDeleteAction.class);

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
    ORoleForm oForm = (ORoleForm) form;
    long roleId = oForm.getRoleId();
    RoleVO vo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(roleId);
    UserTransaction ut = Trans.getUserTransaction();
    try {
      ut.begin();
      // The audit code follows the form's roleType string "1", while the forward below follows the
      // stored role's type, so the two choices use different sources.
      if ("1".equals(oForm.getRoleType())) {
        // The role id is narrowed to int for auditing, so ids beyond the int range wrap.
        Audit.doAudit(100004004, (int) roleId,
                100004, "Profile Management: remove profile");
      } else {
        Audit.doAudit(100004001, (int) roleId,
                100004, "Role Management: remove role");
      }
      SysMgmtDSLocator.getRoleDS().removeRole(new Long(roleId));
      ut.commit();
    } catch (Exception ex) {
      // If rollback itself throws, that error replaces ex.
      ut.rollback();
      logger.error("Encounter Exception when delete a role! Exception Massage:"
              + ex.getMessage());
      throw ex;
    }
    if (RoleType.ROLETYPE_GROUP.equals(vo.getRoleType())) {
      // profiles return to the profile search page.
      return (mapping.findForward("searchProfile"));
    } else {
      return (mapping.findForward("search"));
    }
  }
}
