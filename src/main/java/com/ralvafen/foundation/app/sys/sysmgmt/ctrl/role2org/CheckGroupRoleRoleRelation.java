/*
 * Answers an asynchronous check with XML saying whether a role's organization selection can be
 * saved. process reads the role id and the selected org ids and asks RoleOrgHelper for the orgs
 * the role can reach and for the ones dropped from the selection. It then lets checkDelOrgs fill
 * two maps, keyed by org id, with lists of affected roles. getCheckResult turns the maps into an
 * OrgRole document whose result is false if either map has entries. getInfoFromMap supplies the
 * cause lines, pairing company names with role names.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2org;

import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckGroupRoleRoleRelation extends GenericAction {

  private static Log logger = Log.getLogger(CheckGroupRoleRoleRelation.class);

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {

    // Set before getWriter is called, so the writer encodes in UTF-8.
    response.setContentType("text/xml;charset=UTF-8");

    // Must be a numeric id; null or non-numeric text makes new Long throw NumberFormatException
    // below.
    String roleId = request.getParameter("selectRoleId");
    String[] roleOrgs = request.getParameterValues("roleOrgValues");

    List<String> selectOrgs = new ArrayList<String>();
    // With nothing selected the parameter is absent and selectOrgs stays an empty list; otherwise
    // Arrays.asList gives a fixed-size view of the array.
    if (roleOrgs != null)
      selectOrgs = Arrays.asList(roleOrgs);

    RoleOrgHelper roleOrgHelper = new RoleOrgHelper();

    /* 取系统中与此角色有关联的机构 */
    List<CompanyOrgan> orgs = (List) roleOrgHelper.getAccessableOrgs(new Long(roleId));
    List<String> delOrgIds = roleOrgHelper.getDelOrgs(selectOrgs, orgs);

    // 撤消与机构有关联的组角色代理角色的信息
    Map<String, List<Role>> delGroupRoleRole = null;
    // 撤消与机构有关联的角色的信息
    Map<String, List<Role>> delOrgRole = null;

    // Created empty here and filled by checkDelOrgs as out parameters; getCheckResult calls
    // isEmpty on both, so neither may be null.
    delGroupRoleRole = new HashMap<String, List<Role>>();
    delOrgRole = new HashMap<String, List<Role>>();
    roleOrgHelper.checkDelOrgs(roleId, delOrgIds, delGroupRoleRole, delOrgRole);

    String info = getCheckResult(delGroupRoleRole, delOrgRole, roleId, request);
    PrintWriter out = response.getWriter();
    out.println(info);
    // Null tells Struts the response is already written, so no forward takes place.
    return null;
  }

  // 取得XML形式的结果
  private String getCheckResult(Map<String, List<Role>> delGroupRoleRole,
      Map<String, List<Role>> delOrgRole, String roleId, HttpServletRequest request) {

    // Stays true only when both maps are empty.
    boolean result = true;
    // 解决到类似下面的字符串，<<电话营销部>>组角色代理员撤消将修改角色[系统管理员, 职员角色, 普通职员, 营销部经理], 删除角色[机构管理员]
    Map<String, String> modifyGroupRoles = null;
    // 判断是否有数据，如果有，则不能保存
    if (!delGroupRoleRole.isEmpty()) {
      result = false;
      modifyGroupRoles = getInfoFromMap(delGroupRoleRole);
    }

    Map<String, String> deleteGroupRoles = null;
    if (!delOrgRole.isEmpty()) {
      result = false;
      deleteGroupRoles = getInfoFromMap(delOrgRole);
    }

    StringBuffer info = new StringBuffer();
    info.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
    info.append("<OrgRole>\n");
    info.append("<result>" + result + "</result>\n");
    info.append("<cause>\n");

    // 得到角色名称
    RoleVO role = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(new Long(roleId));

    // 构造参数Map
    Map<String, String> roleMap = new HashMap<String, String>();
    String roleName = role.getRoleName();
    // 如果角色是操作角色，则显示角色名称应与页面一致
    if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) {
      // Operation roles show the localized module name to match the page; for example, module id 7
      // reads key "COD_T_MODULE_7".
      roleName = StringResource.getStringData(
          "COD_T_MODULE_" + role.getModuleId(), request);
    }
    // The role name is parameter "0" of both heading messages, MSG_901122446 and MSG_901122443.
    roleMap.put("0", roleName);
    if (!result) {
      if (modifyGroupRoles != null) {
        info.append(StringUtils.escapeXml(StringResource.getStringData(
            "MSG_901122446", request, roleMap)));
        info.append(" \n");
        // One line per company name in HashMap order, so the order of lines is not fixed.
        Iterator<String> iter = modifyGroupRoles.keySet().iterator();
        while (iter.hasNext()) {
          String OrgName = iter.next();
          Map<String, String> paraList = new HashMap<String, String>();
          // Parameter "0" is the company name and "1" the joined role names; the same message
          // MSG_901122447 serves both sections.
          paraList.put("0", OrgName);
          paraList.put("1", modifyGroupRoles.get(OrgName));
          info.append(StringUtils.escapeXml(StringResource.getStringData(
              "MSG_901122447", request, paraList)));
          info.append(" \n");
        }
      }
      if (deleteGroupRoles != null) {
        info.append(StringUtils.escapeXml(StringResource.getStringData(
            "MSG_901122443", request, roleMap)));
        info.append(" \n");
        Iterator<String> iter = deleteGroupRoles.keySet().iterator();
        while (iter.hasNext()) {
          String OrgName = iter.next();
          Map<String, String> paraList = new HashMap<String, String>();
          paraList.put("0", OrgName);
          paraList.put("1", deleteGroupRoles.get(OrgName));
          info.append(StringUtils.escapeXml(StringResource.getStringData(
              "MSG_901122447", request, paraList)));
          info.append(" \n");
        }
      }
    }
    // This closing message is appended whether result is true or false.
    info.append(" \n");
    info.append(StringUtils.escapeXml(StringResource.getStringData(
        "MSG_901122445", request)));

    info.append("</cause>\n");
    info.append("</OrgRole>\n");
    if (logger.isDebugEnabled()) {
      logger.debug("XML[" + info.toString() + "]");
    }
    return info.toString();
  }

  /**
   * Turns a map of org id to roles into a map of company name to role names joined by ", ". For
   * roles "A" and "B" the loop builds "A, B, ", and the substring trims the last two characters to
   * give "A, B"; an empty list stays "". If two org ids share a company name, only the later entry
   * is kept. findOrganById must return an organ for each id.
   */
  private Map<String, String> getInfoFromMap(Map<String, List<Role>> delGroupRole) {
    Map<String, String> modifyGroupRoles = new HashMap<String, String>();
    OrganDS organDS = SysMgmtDSLocator.getOrganDS();
    Iterator<String> orgIds = delGroupRole.keySet().iterator();
    while (orgIds.hasNext()) {
      String orgId = orgIds.next();
      List<Role> groupRoles = delGroupRole.get(orgId);
      String groupRoleNames = "";
      for (Role role : groupRoles) {
        groupRoleNames += role.getRoleName() + ", ";
      }
      if (groupRoles.size() > 0) {
        groupRoleNames = groupRoleNames.substring(0, groupRoleNames.length() - 2);
      }
      modifyGroupRoles.put(organDS.findOrganById(orgId).getCompanyName(),
          groupRoleNames);
    }
    return modifyGroupRoles;
  }
}
