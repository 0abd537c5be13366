/*
 * Submits the user form through the inherited doSubmit, which returns the user's id, then sends
 * the admin on to "changepwdentry" with that id as a string in "user.id" and "changepwd.type" set
 * to ADMIN.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.core.logging.Log;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangePwdMainAction extends UserEditAction {
	
	static Log logger = Log.getLogger(ChangePwdMainAction.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        Long userId = doSubmit(form);
        
        OUserForm oForm = (OUserForm)form;
        // "entryLink" is set to "party" only when the inherited isFromParty accepts the form;
        // otherwise the attribute is left unset.
        if( isFromParty(oForm) ){
            request.setAttribute("entryLink", "party");
        }
        request.setAttribute("user.id", userId.toString());

        request.setAttribute("changepwd.type",
                new Integer(SysMaintainCst.VALUE_CPTYPE__ADMIN));
        return mapping.findForward("changepwdentry");
    }
}
