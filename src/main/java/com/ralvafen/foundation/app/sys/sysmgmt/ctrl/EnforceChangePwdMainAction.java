/*
 * Starts a forced password change: it sets "changepwd.type" to ENFORCE and forwards to
 * "changepwdentry" without setting "user.id", so ChangePwdEntryAction's id lookup skips that
 * attribute and falls back to the request parameter or the logged-in user.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EnforceChangePwdMainAction extends GenericAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        request.setAttribute("changepwd.type",
                new Integer(SysMaintainCst.VALUE_CPTYPE__ENFORCE));
        return mapping.findForward("changepwdentry");
    }
}
