/*
 * Entry action for role maintenance: it ignores the form and the request and always forwards to
 * "search", so the mapping decides what page opens first.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleMaintenanceMainAction extends GenericAction {

    public RoleMaintenanceMainAction() {
        super();
    }

    //处理用户操作
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        return mapping.findForward("search");
    }

}
