/*
 * Base class for the actions that list the users of one role. Its own process does nothing and
 * returns null. Subclasses override process and call pagingProcess, which reads roleType, roleId,
 * pageNo and pageSize from the request parameters and stores one page of users plus the total
 * count as request attributes.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignedToRoleBasicAction extends GenericAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        return null;
    }

    /**
     * roleId must be present and numeric, otherwise Long.valueOf throws.
     */
    protected void pagingProcess(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String roleType = request.getParameter("roleType");
        String roleId = request.getParameter("roleId");
        String pPageNo = request.getParameter("pageNo");
        String pPageSize = request.getParameter("pageSize");
        // An empty page parameter, or the literal text "null" in any case, falls back to page 1
        // and size 10.
        if (StringUtils.isNullOrEmpty(pPageNo) || "null".equalsIgnoreCase(pPageNo)) {
            pPageNo = "1";
        }
        if (StringUtils.isNullOrEmpty(pPageSize) || "null".equalsIgnoreCase(pPageSize)) {
            pPageSize = String.valueOf(10);
        }
        // A page of 0 is queried as page 1, but the pageNo attribute keeps the original string.
        // For example, "0" queries page 1 while the attribute stays "0".
        int pageNo = Integer.valueOf(pPageNo);
        if (pageNo == 0) {
            pageNo = 1;
        }
        UserDS userDS = SysMgmtDSLocator.getUserDS();
        // Organisation ids and department ids are merged into one list, and that list is passed as
        // the organisation filter.
        List<String> orgIds = OrgDeptUtils.getSearchOrgs(null);
        orgIds.addAll(OrgDeptUtils.getSearchDepts(null));
        Collection<UserVO> users = null;
        int count = 0;
        // Only group roles are filtered by the merged id list. Every other role type lists and
        // counts all of the role's users.
        if (RoleType.ROLETYPE_GROUP.toString().equals(roleType)) {
            users = userDS.findUsersByRoleId(Long.valueOf(roleId), orgIds, pageNo, Integer.valueOf(pPageSize));
            count = userDS.findUsersCountByRoleId(Long.valueOf(roleId), orgIds);
        } else {
            users = userDS.findAllUsersByRoleId(Long.valueOf(roleId), pageNo, Integer.valueOf(pPageSize));
            count = userDS.findAllUsersCountByRoleId(Long.valueOf(roleId));
        }
        request.setAttribute("totalSize", String.valueOf(count));
        request.setAttribute("pageNo", pPageNo);
        request.setAttribute("pageSize", pPageSize);
        request.setAttribute("roleUsers", users);
    }

}
