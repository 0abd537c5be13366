/*
 * Adds one user to one role. It takes both ids from the form and calls userRoleSubmit, then writes
 * an audit record, both inside one user transaction. After the commit it reloads the role's page
 * of users through pagingProcess and forwards to success. On failure it rolls back and logs the
 * error. It then sets the success forward's path as the request's input page and rethrows.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user.RoleAssignedToUserDS;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.global.WebConstant;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignedToRoleSubmit extends UserAssignedToRoleBasicAction {
	private Log logger = Log.getLogger(getClass());
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        UserAssignForm myForm = (UserAssignForm) form;
        // Both ids come from the form, and a null or non-numeric value throws
        // NumberFormatException inside the try, so the transaction is rolled back.
        String userId = myForm.getUserId();
        String roleId = myForm.getRoleId();
        RoleAssignedToUserDS ds = SysMgmtDSLocator.getRoleAssignedToUserDS();
        UserTransaction ut = Trans.getUserTransaction();
        try {
            ut.begin();
            ds.userRoleSubmit(Long.valueOf(userId), Long.valueOf(roleId));
            // intValue keeps only the low 32 bits of the user id, so ids above Integer.MAX_VALUE
            // are recorded wrapped.
            Audit.doAudit(100003005, Long.valueOf(userId).intValue(), 100003, "Profile/Role Authorization: Add this user to a role, RoleId:"
                + roleId);            
            ut.commit();
        } catch (Exception ex) {
            try {
                ut.rollback();
            } catch (SystemException se) {
                logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
                logger.error(se.getMessage(), se);
            }
            logger.error("Encounter Exception when update roles in access right ! Exception Massage:"
                    + ex.getMessage());

            request.setAttribute(WebConstant.REQUEST_HAS_SET_INPUT_JSP, "true");
            request.setAttribute(WebConstant.SYSKEY_INPUT_JSP, mapping.findForward("success")
                    .getPath());
            throw ex;
        }
        // pagingProcess reads roleId and roleType from the request parameters, not from the form,
        // so the request must carry them as well.
        this.pagingProcess(request, response);
        return mapping.findForward("success");
    }
}
