/*
 * Struts action that replaces the set of organs allocated to a role. process reads the role id,
 * the selected organ ids and a group-role flag from the request and hands them to the public
 * saveRoleOrgs. That method finds the role's module and collects one generated operation-role id
 * per ancestor module, then calls the private overload. The private overload runs every change in
 * one UserTransaction: it works out the organs to delete and insert, removes and adds links,
 * optionally removes group roles, links ancestor operation roles to new organs and audits each
 * change. Any exception rolls the whole transaction back.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2org;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.facade.RoleMgmtFacade;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveRoleOrgAction extends GenericAction {

  /**
   * Request parameter carrying the selected organ ids; it is read with getParameterValues, so it
   * may repeat.
   */
  public static final String ROLE_ORG_VALUES = "roleOrgValues";

  /**
   * Request parameter that, when StringUtils.toBoolean reads it as true, makes the save also
   * collect and delete group roles tied to the removed organs.
   */
  public static final String DELETE_GROUPROLE = "DELETE_GROUPROLE";



  private static Log logger = LogFactory.getLog(SaveRoleOrgAction.class);

  /**
   * this method is to handle save roleOrgs action.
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
    // Uses the parameter name ShowOrgAction stores the role id under, so the form posts back the
    // id that action rendered.
    String roleId = request.getParameter(ShowOrgAction.SELECT_ROLE_ID);
    // A blank role id fails here with a message, whereas the public saveRoleOrgs would silently
    // return for the same input.
    if (StringUtils.isNullOrEmpty(roleId)) {
      // no role selected
      throw new RuntimeException("Please select role!");
    }

    // Null when no organ is checked; saveRoleOrgs treats that as an empty selection.
    String[] roleOrgs = request.getParameterValues(ROLE_ORG_VALUES);

    boolean deleteGroupRole = StringUtils.toBoolean(request.getParameter(DELETE_GROUPROLE));

    saveRoleOrgs(roleId, roleOrgs, deleteGroupRole);
    return mapping.findForward("success");
  }

  /**
   * this method is to save roleOrgs
   * 
   * @param ancestorRoleId String
   * @param selectOrgIds String[]
   */
  public void saveRoleOrgs(String ancestorRoleId, String[] selectOrgIds, boolean deleteGroupRole) {
    // Blank ids return without touching the database; a non-numeric id instead throws
    // NumberFormatException at new Long below.
    if (StringUtils.isNullOrEmpty(ancestorRoleId)) {
      return;
    }
    List<String> selectOrgs = new ArrayList<String>();
    // Arrays.asList gives a fixed-size view of the array, which is fine because the list is only
    // read afterwards.
    if (selectOrgIds != null)
      selectOrgs = Arrays.asList(selectOrgIds);
    RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
    RoleVO vo = roleDS.getRoleByRoleID(new Long(ancestorRoleId));
    List<String> pRoleIds = new ArrayList<String>();
    // Only roles bound to a module get ancestor operation roles. For each module returned by
    // getAncestor, the facade's generateRoleId with ROLETYPE_OPERATION gives the role id, kept as
    // a string.
    if (vo.getModuleId() != null) {
      RoleMgmtFacade rmf = (RoleMgmtFacade) BeanFactory.getInstance().getBean(
          "foundation.app.sys.sysmgmt.facade.RoleMgmtFacade");
      List<ModuleVO> modules = SysMgmtDSLocator.getModuleDS().getAncestor(
          String.valueOf(vo.getModuleId()));
      for (ModuleVO m : modules) {
        pRoleIds.add(String.valueOf(rmf.generateRoleId(Long.valueOf(m.getModuleId()),RoleType.ROLETYPE_OPERATION)));
      }
    }
    saveRoleOrgs(ancestorRoleId, pRoleIds, deleteGroupRole, selectOrgs);
  }

  /**
   * does the actual org-role work
   * 
   * @param roleId
   * @param selectOrgs
   */
  private void saveRoleOrgs(String roleId, List<String> pRoleIds, boolean deleteGroupRole,
      List<String> selectOrgs) {
    // Every DAO and audit call below runs inside this transaction, and commit comes last, so a
    // failure at any step undoes all earlier steps.
    UserTransaction ut = Trans.getUserTransaction();
    try {
      ut.begin();
      // (1) Organ which is deleted from the selected role and
      // it's children are
      // (1.1) delete relations between role and these organs in
      // T_USER_ROLE
      // (1.2) delete relations between role and these organs in
      // T_ORG_ROLE
      // (1.3) delete role which has these organs as group-role
      // (2) Organ which is will be Added. relations between role and
      // these organs in T_ORG_ROLE

      RoleOrgHelper roleOrgHelper = new RoleOrgHelper();
      // The delete and insert lists are both diffed against this one snapshot, taken before any
      // row is changed.
      List<CompanyOrgan> orgs = roleOrgHelper.getAccessableOrgsNotAccountUser(new Long(roleId));
      // get deleting orgs
      List<String> delOrgIds = roleOrgHelper.getDelOrgs(selectOrgs, orgs);
      Map<String, List<Role>> delGroupRoleRole = null;
      Map<String, List<Role>> delOrgRole = null;
      // The two maps are filled before the link deletions below, so they reflect the state before
      // any links are removed.
      if (deleteGroupRole) {
        // collect the group roles to delete
        delGroupRoleRole = new HashMap<String, List<Role>>();
        delOrgRole = new HashMap<String, List<Role>>();
        roleOrgHelper.checkDelOrgs(roleId, delOrgIds, delGroupRoleRole, delOrgRole);
      }

      // get inserting orgs
      List<String> insertOrgIds = roleOrgHelper.getInsertOrgs(selectOrgs, orgs);
      // Order is user-role links first, then org-role links for removed organs, then new org-role
      // links.
      roleOrgHelper.deleteUserRole(roleId, delOrgIds);
      roleOrgHelper.deleteRoleOrgs(roleId, delOrgIds);
      roleOrgHelper.insertRoleOrgs(roleId, insertOrgIds);

      // Group roles are removed last, using the maps collected earlier.
      if (deleteGroupRole) {
        // delete the collected group roles
        roleOrgHelper.deleteOrgRoleUsers(delOrgRole);
        roleOrgHelper.deleteGroupRoles(roleId, delGroupRoleRole, delOrgRole);
      }
      // 这里增加一句代码，如果给分配了一个角色， 那么就增加tordrole表中的信息
      TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
      // Each ancestor operation role is linked to each newly inserted organ only when no link
      // exists yet, so repeated saves create no duplicates; for example, 2 ancestor roles and 3
      // new organs give at most 6 creates.
      for (String pRoleId : pRoleIds) {
        for (String orgId : insertOrgIds) {
          if (orgRoleDao.getOrgsByRoleIdOrgId(Long.valueOf(pRoleId), Long.valueOf(orgId))
              .isEmpty()) {
            orgRoleDao.create(new OrgRole(Long.valueOf(pRoleId), Long.valueOf(orgId)));
          }
        }
      }
      // 审计信息
      for (String orgId : insertOrgIds) {
        // One audit record per added organ, with the organ id passed as an int.
        Audit.doAudit(
            100005001,
            new Long(orgId).intValue(), 100005,
            "Allocate Role To Org: Add orgs of role, RoleId:" + roleId);
      }

      // One audit record per removed organ, using the same codes with the delete text.
      for (String orgId : delOrgIds) {
        Audit.doAudit(
            100005001,
            new Long(orgId).intValue(), 100005,
            "Allocate Role To Org: Delete orgs of role, RoleId:" + roleId);
      }
      ut.commit();

    } catch (Exception e) {
      // A failed rollback is only logged, so the exception passed to ExceptionFactory.parse is
      // always the original failure.
      logger.error("", e);
      try {
        ut.rollback();
      } catch (Exception ex) {
        logger.error("", ex);
      }
      throw ExceptionFactory.parse(e);
    }
  }

}
