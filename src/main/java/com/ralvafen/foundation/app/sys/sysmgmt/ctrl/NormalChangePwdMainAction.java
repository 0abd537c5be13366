/*
 * Prepares the change-password entry page for the normal change type by storing that type code on
 * the request and forwarding to the "changepwdentry" mapping.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Opens the change password entry page with the normal change type.
 * 
 */
public class NormalChangePwdMainAction extends GenericAction {

  @Override
  public ActionForward process(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    // The code is boxed because request attributes hold objects, and anything reading it must use
    // this exact key.
    request.setAttribute("changepwd.type", new Integer(SysMaintainCst.VALUE_CPTYPE__NORMAL));
    return mapping.findForward("changepwdentry");
  }
}
