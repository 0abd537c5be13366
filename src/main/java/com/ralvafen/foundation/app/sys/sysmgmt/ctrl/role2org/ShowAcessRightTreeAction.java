/*
 * Struts action that builds four role trees (organ, operation, limitation and group roles) for the
 * current user's organ and, when one is set, their department. It stores each tree as a request
 * attribute for the success view. Each tree builder gets the same context path, the FRAME_ORG
 * frame name and organ id array.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2org;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowAcessRightTreeAction extends GenericAction {

  /**
   * Request attribute names under which the four trees are stored.
   */
  public static final String ROLE_ORG_TREE = "ROLE_ORG_TREE";

  public static final String ROLE_OPERATION_TREE = "ROLE_OPERATION_TREE";

  public static final String ROLE_LIMITATION_TREE = "ROLE_LIMITATION_TREE";

  public static final String ROLE_GROUPROLE_TREE = "ROLE_GROUPROLE_TREE";

  /**
   * Frame name passed to every tree builder.
   */
  public static final String FRAME_ORG = "roleOrgFrame";

  /**
   * this method builds the role trees for the current user's organs.
   * 
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws Exception
   * @return ActionForward
   */
  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Long[] orgIds = null;
    // 创建角色分配树
    if (!StringUtils.isNullOrEmpty(AppUserContext.getCurrentUser().getDeptId())) {
      Long[] oids = {new Long(AppUserContext.getCurrentUser().getOrganId()),
          new Long(AppUserContext.getCurrentUser().getDeptId())};
      orgIds = oids;
    } else {
      Long[] oids = {new Long(AppUserContext.getCurrentUser().getOrganId())};
      orgIds = oids;
    }
    String contextPath = WebUtil.getContextPath(request);
    // All four builders take identical arguments and differ only in which role kind they render.
    request.setAttribute(ROLE_ORG_TREE,
        RoleTreeHelper.createOrgRoleTreeByOrgId(contextPath, FRAME_ORG, orgIds));
    request.setAttribute(ROLE_OPERATION_TREE,
        RoleTreeHelper.createModuleRoleTreeByOrgId(contextPath, FRAME_ORG, orgIds));
    request.setAttribute(ROLE_LIMITATION_TREE,
        RoleTreeHelper.createLimitationRoleTreeByOrgId(contextPath, FRAME_ORG, orgIds));
    request.setAttribute(ROLE_GROUPROLE_TREE,
        RoleTreeHelper.createGroupRoleTreeByOrgId(contextPath, FRAME_ORG, orgIds));

    return mapping.findForward("success");
  }
}
