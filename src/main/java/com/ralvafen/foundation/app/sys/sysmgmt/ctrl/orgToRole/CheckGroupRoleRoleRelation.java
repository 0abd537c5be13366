/*
 * Checks whether the organisation roles a user has just deselected for a managed organisation can
 * be removed, and answers with an XML document instead of a page forward. process gathers the
 * roles accessible before the edit and the role ids now selected, and derives the removed ones. It
 * lets OrgRoleHelper.checkDelRole fill two maps of conflicts. getCheckResult then turns those maps
 * into a true/false result and localized cause lines, using getInfoFromMap to turn role ids into
 * role names.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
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

    public CheckGroupRoleRoleRelation() {}

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // 以XML格式返回检查结果
        response.setContentType("text/xml;charset=UTF-8");
        // The managed organisation id must be numeric: new Long throws NumberFormatException when
        // it is absent or non-numeric. The parameter arrays are null when their parameter is not
        // sent.
        String orgId = request.getParameter("MANAGED_ORG_ID");
        String[] orgList = request.getParameterValues("orgValues");
        String[] limitationList = request.getParameterValues("limitationValues");
        String[] operationList = request.getParameterValues("operationValues");
        String[] groupRoleList = request.getParameterValues("groupValues");
        // 取到修改前所有选择的组织角色
        OrgRoleHelper orgRoleHelper = new OrgRoleHelper();
        List<Role> orgRoles = orgRoleHelper.getAccessableOrgRole(new Long(orgId));

        // 取的现在选择的组织角色
        List<String> selectRoleIds = orgRoleHelper.getAllSelectRoleIds(orgList,
                limitationList, operationList, groupRoleList);

        // 取得删除的组织角色
        java.util.List<Role> delRoles = orgRoleHelper.getDelRoles(orgRoles,
                selectRoleIds);

        // Both maps are output parameters filled by checkDelRole and keyed by role id as a string.
        // Each value is a list of related roles.
        Map<String, List<Role>> delGroupRoleRole = new HashMap<String, List<Role>>();
        Map<String, List<Role>> delOrgRole = new HashMap<String, List<Role>>();
        // 检查组织角色是否能删除
        orgRoleHelper.checkDelRole(orgId, delRoles, groupRoleList,
                delGroupRoleRole, delOrgRole);

        // 生成返回的xml字符串
        String info = getCheckResult(delGroupRoleRole, delOrgRole, orgId, request);

        // The XML is written straight to the response and null is returned, so Struts performs no
        // forward.
        PrintWriter out = response.getWriter();
        out.println(info);
        return null;
    }

    /**
     * 生成检查结果
     * 
     * @param delGroupRoleRole
     * @param delOrgRole
     * @param orgId
     * @param request
     * @return 检查结果的xml字符串
     */
    private String getCheckResult(Map<String, List<Role>> delGroupRoleRole,
            Map<String, List<Role>> delOrgRole, String orgId,
            HttpServletRequest request) {

        // 检查结果（true：可删除 false：不可删除）
        boolean result = true;

        // 将要被修改的组织角色
        Map<String, String> modifyGroupRoles = null;
        // Either map being non-empty makes the result false, and each non-empty map gets its own
        // cause section below.
        if (!delGroupRoleRole.isEmpty()) {
            // 该组织角色不可删除
            result = false;
            // 取得被修改的组织角色名称
            modifyGroupRoles = getInfoFromMap(delGroupRoleRole);
        }

        // 将要被删除的组织角色
        Map<String, String> deleteGroupRoles = null;
        if (!delOrgRole.isEmpty()) {
            // 该组织角色不可删除
            result = false;
            // 取得被删除的组织角色名称
            deleteGroupRoles = getInfoFromMap(delOrgRole);
        }

        StringBuffer info = new StringBuffer();
        info.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        info.append("<OrgRole>\n");
        // The result element holds the literal text "true" or "false".
        info.append("<result>" + result + "</result>\n");
        info.append("<cause>\n");

        // The organisation's company name goes to the messages under key "0". A null lookup result
        // would fail here.
        CompanyOrganVO org = SysMgmtDSLocator.getOrganDS().findOrganById(orgId);

        Map<String, String> orgMap = new HashMap<String, String>();
        orgMap.put("0", org.getCompanyName());
        // 该组织机构无法使用删除的组织角色对应的数据权限
        if (!result) {

            // 有将要被修改的组织角色
            if (modifyGroupRoles != null) {
                // Localized texts are XML-escaped before being appended, so role and company names
                // cannot break the document structure. Both sections use the same per-role
                // message, with "0" holding the role name and "1" holding the joined related
                // names.
                info.append(StringUtils
                        .escapeXml(StringResource.getStringData(
                                "MSG_901122441", request, orgMap)));
                info.append(" \n");
                Iterator<String> iter = modifyGroupRoles.keySet().iterator();
                while (iter.hasNext()) {
                    String roleName = iter.next();
                    Map<String, String> paraList = new HashMap<String, String>();
                    paraList.put("0", roleName);
                    paraList.put("1", modifyGroupRoles.get(roleName));
                    info.append(StringUtils.escapeXml(StringResource
                            .getStringData("MSG_901122442", request, paraList)));
                    info.append(" \n");
                }
            }

            // 有将要被删除的组织角色
            if (deleteGroupRoles != null) {
                info.append(StringUtils
                        .escapeXml(StringResource.getStringData(
                                "MSG_901122443", request, orgMap)));
                info.append(" \n");
                Iterator<String> iter = deleteGroupRoles.keySet().iterator();
                while (iter.hasNext()) {
                    String roleName = iter.next();
                    Map<String, String> paraList = new HashMap<String, String>();
                    paraList.put("0", roleName);
                    paraList.put("1", deleteGroupRoles.get(roleName));
                    info.append(StringUtils.escapeXml(StringResource
                            .getStringData("MSG_901122442", request, paraList)));
                    info.append(" \n");
                }
            }

        }
        // The closing message is appended whatever the result.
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
     * 从map中取得组织角色名称
     * 
     * @param delGroupRole
     * @return 组织角色名称与对应角色名称列表
     */
    private Map<String, String> getInfoFromMap(
            Map<String, List<Role>> delGroupRole) {
        // Each role id maps to its related role names joined with ", ". For example, roles A and B
        // build "A, B, ", and the trailing two characters are cut to give "A, B". An empty list
        // stays "", because the size check skips the cut that would otherwise fail. Entries are
        // keyed by role name, so two ids with the same name keep only the last one. HashMap order
        // makes the order of the XML lines unspecified.
        Map<String, String> modifyGroupRoles = new HashMap<String, String>();
        RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
        Iterator<String> roleIds = delGroupRole.keySet().iterator();
        while (roleIds.hasNext()) {
            // 取得将要被修改或删除的组织角色
            String roleId = roleIds.next();
            List<Role> groupRoles = delGroupRole.get(roleId);
            String groupRoleNames = "";
            for (Role role : groupRoles) {
                groupRoleNames += role.getRoleName() + ", ";
            }
            if (groupRoles.size() > 0) {
                groupRoleNames = groupRoleNames.substring(0, groupRoleNames
                        .length() - 2);
            }

            // The role id key must be numeric and the role must exist, because its name is read
            // directly from the lookup result.
            modifyGroupRoles.put(roleDS.getRoleByRoleID(new Long(roleId))
                    .getRoleName(), groupRoleNames);
        }
        return modifyGroupRoles;
    }

}
