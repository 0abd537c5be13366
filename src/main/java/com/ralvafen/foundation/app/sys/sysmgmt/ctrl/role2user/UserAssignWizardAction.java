/*
 * Handles one step of the user-role assignment wizard without saving anything. It copies the form
 * into session state and rebuilds the existing, role and editing trees. These are built for the
 * role type in nextRoleType and for the user in the userId parameter. It then forwards to the page
 * that wizardForward picks for that role type.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.common.context.AppUserContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignWizardAction extends UserAssginAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        UserAssignForm myForm = (UserAssignForm) form;

        updateSessionValues(request, myForm);

        // A missing or non-numeric userId parameter throws NumberFormatException before any tree
        // is built.
        Long userId = Long.valueOf(request.getParameter("userId"));
        // Initialize the tree
        existingTreeInitial(myForm, Integer.valueOf(myForm.getNextRoleType()),
                AppUserContext.getCurrentUser().getUserId(), userId);
        // Initialize the make tree, insert into the request
        rolesTreeMaking(request, Integer.valueOf(myForm.getNextRoleType()));
        // Make the tree (dynamic array in JS), insert the request
        editingTreeInit(request, myForm);

        // nextRoleType is parsed three times in this method, so a non-numeric value fails at the
        // first parse, before any tree is built.
        return wizardForward(Integer.valueOf(myForm.getNextRoleType()), mapping);
    }
}
