/*
 * Opens the maintain page for a new employee: it clears orgUserName on the submitted form, marks
 * both the form and the "operation.type" request attribute with VALUE_OTYPE_CREATE, and exposes
 * the form itself as "user.user".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmployeeCreateAction extends GenericAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        OUserForm oForm = (OUserForm) form;
        oForm.setOrgUserName("");
        oForm.setOperType(SysMaintainCst.VALUE_OTYPE_CREATE);
        request.setAttribute("operation.type", new Integer(SysMaintainCst.VALUE_OTYPE_CREATE));
        request.setAttribute("user.user", oForm);
        return mapping.findForward("maintain");
    }
}
