/*
 * Runs the role maintenance entry flow in profile mode. It puts organisation and department where
 * clauses and an IS_PROFILE marker on the request, then hands control to the inherited process.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ProfileMaintenanceAction
 *
 */

public class ProfileMaintenanceMainAction extends RoleMaintenanceMainAction {
  /**
   * <p>
   * Request attribute marking that the profile maintenance flow is active.
   */
  public final static String IS_PROFILE = "IS_PROFILE";

  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    request.setAttribute("search.orgwc", OrgDeptUtils.getOrgWhereClause());
    request.setAttribute("auth.deptwc", OrgDeptUtils.getDeptOrgWhereClause());
    // true is autoboxed to Boolean. All three attributes are set before delegating, so they are
    // already on the request when the parent logic runs.
    request.setAttribute(IS_PROFILE, true);
    return super.process(mapping, form, request, response);
  }

}
