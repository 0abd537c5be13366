/*
 * Struts action that always puts the current user's organ tree on the request. When both an
 * access-right id and a role type are given, it resolves the role, lists the organs already
 * allocated to it and stores their ids, the role id and a display name. The role id attribute uses
 * the same name SaveRoleOrgAction later reads as a request parameter, linking the two actions.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2org;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole.OrgRoleHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole.OrgTreeUtil;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowOrgAction extends GenericAction {

  /**
   * Request parameter names; SELECT_ROLE_ID also serves as a request attribute name.
   */
  public static final String ACCESS_RIGHT_ID = "selectAccessRightId";

  public static final String SELECT_ROLE_TYPE = "selectRoleType";

  public static final String SELECT_ROLE_NAME = "selectRoleName";

  /**
   * Request attribute names for the organ tree and the allocated organ ids.
   */
  public static final String ORG_TREE = "ORG_TREE";

  public static final String ORG_IDS = "ORG_IDS";

  public static final String SELECT_ROLE_ID = "selectRoleId";

  /**
   * this method shows the org tree and the orgs allocated to the selected role.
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
    // 建组织树，和组织相关的东西
    List<Dtree> orgTree = OrgTreeUtil.getCurrentUserOrgIdTree(false);
    request.setAttribute(ORG_TREE, orgTree);

    String rightId = request.getParameter(ACCESS_RIGHT_ID);
    String roleTypeStr = request.getParameter(SELECT_ROLE_TYPE);
    // Without both parameters only the tree is set; ORG_IDS, SELECT_ROLE_ID and SELECT_ROLE_NAME
    // stay unset.
    if (StringUtils.isNullOrEmpty(rightId) || StringUtils.isNullOrEmpty(roleTypeStr)) {
      // no role selected, only the org tree is shown
      return mapping.findForward("success");
    }
    Integer roleType = new Integer(roleTypeStr);
    TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
    OrgRoleHelper orgRoleHelper = new OrgRoleHelper();
    List<String> roleIds = null;
    // Non-group types map the right id to role ids via OrgRoleHelper; a group role uses the right
    // id itself as its role id. Only the first id is used, so the list must not be empty.
    if (!RoleType.ROLETYPE_GROUP.equals(roleType)) {
      // 一对一
      roleIds = orgRoleHelper.getRoleIdByAccessRight(new String[]{rightId}, roleType);
    } else {
      // group role 不对应rightId
      roleIds = new ArrayList<String>();
      roleIds.add(rightId);
    }
    // 获得该role已经分配到的机构id;
    List<CompanyOrgan> orgs = orgRoleDao.getOrgsByRoleId(new Long(roleIds.get(0)));
    // A null organ list leaves ORG_IDS null; otherwise the array holds the organ ids in the DAO's
    // order.
    String orgIds[] = null;
    if (orgs != null) {
      orgIds = new String[orgs.size()];
      int i = 0;
      for (CompanyOrgan org : orgs) {
        orgIds[i] = org.getOrganId();
        i++;
      }
    }
    request.setAttribute(ORG_IDS, orgIds);
    request.setAttribute(SELECT_ROLE_ID, roleIds.get(0));

    // 获得该role名称，
    RoleVO role = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(new Long(roleIds.get(0)));

    /*
     * 当类型为org role时， 要显示相应机构的名称
     */
    String roleName = role.getRoleName();
    // Checks the stored role's type, not the request's. An operation role shows the i18n text
    // keyed by the right id, e.g. right 12 gives COD_T_MODULE_12. An organ role shows the company
    // name of the organ whose id is the right id. Other roles keep their stored name.
    if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) {
      roleName = StringResource.getStringData("COD_T_MODULE_" + rightId, request);
    } else if (RoleType.ROLETYPE_ORG.equals(role.getRoleType())) {
      roleName = SysMgmtDSLocator.getOrganDS().findOrganById(rightId).getCompanyName();
    }

    request.setAttribute(SELECT_ROLE_NAME, roleName);
    return mapping.findForward("success");
  }
}
