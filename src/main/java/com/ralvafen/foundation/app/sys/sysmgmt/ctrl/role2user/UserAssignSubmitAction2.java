/*
 * Saves the role assignments for one user and then closes the browser window it ran in. It opens a
 * user transaction and copies the form into session state with the inherited helpers. It rebuilds
 * the existing, role and editing trees for the role type in nextRoleType, as the wizard step does.
 * It then passes the request to the data service to save the user-role relations and commits. Any
 * exception rolls the transaction back, is logged and is rethrown. On success a short script is
 * written to the response and null is returned, so Struts performs no forward.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user.RoleAssignedToUserDS;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignSubmitAction2 extends UserAssginAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        // The transaction is obtained outside the try so that the catch block can still roll it
        // back.
        UserTransaction ut = Trans.getUserTransaction();
        try {
            ut.begin();
            RoleAssignedToUserDS ds = SysMgmtDSLocator.getRoleAssignedToUserDS();
            UserAssignForm myForm = (UserAssignForm) form;

            updateSessionValues(request, myForm);

            // The userId request parameter is required: a null or non-numeric value throws
            // NumberFormatException inside the try, which rolls the transaction back.
            Long userId = Long.valueOf(request.getParameter("userId"));
            // Initialize the tree
            existingTreeInitial(myForm, Integer.valueOf(myForm.getNextRoleType()), AppUserContext.getCurrentUser().getUserId(), userId);
            // Initialize the make tree, insert into the request
            rolesTreeMaking(request, Integer.valueOf(myForm.getNextRoleType()));
            // Make the tree (dynamic array in JS), insert the request
            editingTreeInit(request, myForm);

            // The saving step gets the whole request, only after the tree-building calls above
            // have run in the same transaction.
            ds.userRoleRelaSubmit(userId, AppUserContext.getCurrentUser().getUserId(), request);
            ut.commit();

        }
        catch (Exception ex) {
            try {
                // A failed rollback is only logged, so the exception that is rethrown is always
                // the original one.
                ut.rollback();
            }
            catch (SystemException se) {
                logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
                logger.error(se.getMessage(), se);
            }
            logger.error("Encounter Exception when update roles in access right ! Exception Massage:" + ex.getMessage());
            throw ex;
        }
        // This is reached only after a successful commit, so the closing script is never sent for
        // a failed save.
        response.getWriter().append(getResponseText());
        response.flushBuffer();
        return null;
    }

    /**
     * Builds the script that focuses the opener window, if there is one, and then closes the
     * current window.
     */
    private String getResponseText() {
        StringBuilder sb = new StringBuilder();

        sb.append("<script>");
        sb.append("if(window.opener)window.opener.focus();");
        sb.append("window.open('', '_self');");
        sb.append("window.close();");
        sb.append("</script>");

        return sb.toString();
    }
}
