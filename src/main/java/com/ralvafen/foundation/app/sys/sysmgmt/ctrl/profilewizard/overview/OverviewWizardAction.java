/*
 * Builds the wizard's overview page. process first calls the save hook, then loads three
 * access-right trees, for the operation, org and limitation role types, all scoped to the form's
 * owner organization. It puts each tree in a request attribute under the constant names and
 * forwards to "enterwizard". The save hook does nothing here; SaveAndGotoOverviewWizardAction
 * overrides it to update the session arrays before the trees are read.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.overview;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OverviewWizardAction extends GenericAction {

  /**
   * Request attribute names under which process stores the trees for the page to read.
   */
  public static final String OPERATION_ACCESSRIGHT_TREE = "OPERATION_ACCESSRIGHT_TREE";

  public static final String ORG_ACCESSRIGHT_TREE = "ORG_ACCESSRIGHT_TREE";

  public static final String LIMITATION_ACCESSRIGHT_TREE = "LIMITATION_ACCESSRIGHT_TREE";

  public static final String NEXT_URL = "NEXT_URL";

  public static final String BACK_URL = "BACK_URL";

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {

    // Runs before any tree is loaded, so a save that throws stops the request before any attribute
    // is set.
    save(request, (ORoleForm) form);

    request.setAttribute(OPERATION_ACCESSRIGHT_TREE,
        getAccessRightTree((ORoleForm) form, RoleType.ROLETYPE_OPERATION));
    request.setAttribute(ORG_ACCESSRIGHT_TREE,
        getAccessRightTree((ORoleForm) form, RoleType.ROLETYPE_ORG));
    request.setAttribute(LIMITATION_ACCESSRIGHT_TREE,
        getAccessRightTree((ORoleForm) form, RoleType.ROLETYPE_LIMITATION));

    return mapping.findForward("enterwizard");
  }

  protected void save(HttpServletRequest request, ORoleForm form) {
  }

  /**
   * Needs a non-blank owner org id, else it throws IllegalArgumentException. A non-numeric id such
   * as "abc" makes new Long throw NumberFormatException, while "12" queries org 12.
   */
  protected List getAccessRightTree(ORoleForm form, Integer roleType) {
    String ownerOrgId = form.getOwnerOrgId();
    if (StringUtils.isBlank(ownerOrgId)) {
      throw new IllegalArgumentException("owner org id cannot be null");
    }
    RoleDS roleds = SysMgmtDSLocator.getRoleDS();
    // The second argument is always null here, and the result is copied into a new ArrayList so
    // callers get a List.
    Collection c = roleds.getAccessRightTreeByOrg(roleType, null, new Long(ownerOrgId));
    List list = new ArrayList();
    list.addAll(c);
    return list;
  }
}
