/*
 * Serves the role-authorization search page. It reads paging and filter fields from
 * RoleAuthorizationForm and turns them into a condition map. It then asks the role data service
 * for one page of roles plus the total count. Users who are not super admin are limited to roles
 * of their own organisations and departments, which OrgDeptUtils collects. Both queries get the
 * same condition map and flag, so the count and the page describe the same result set. Results go
 * into request attributes and control returns to the "init" forward.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.roleauthority;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title:档案权限Search Page </p>
 */

public class ProfileRoleAuthorizationAction extends GenericAction {
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        RoleAuthorizationForm myForm = (RoleAuthorizationForm) form;

        // An unset page number arrives as 0 and is treated as the first page.
        int pageNo = myForm.getPageNo();
        if (pageNo == 0) {
            pageNo = 1;
        }

        // A blank role type defaults to the group type and is written back to the form, so later
        // reads here and the forwarded page both see that default.
        if (StringUtils.isNullOrEmpty(myForm.getRoleType())) {
            myForm.setRoleType(RoleType.ROLETYPE_GROUP.toString());
        }

        Map<String, Object> conditions = new HashMap<String, Object>();

        if (!AppUserContext.isCurrentUserSuperAdmin()) {
            // Organisation and department ids are merged into one list and stored under the single
            // org-ids key, so the role query receives one combined scope.
            List<String> orgIds = OrgDeptUtils.getSearchOrgs((AppUserContext.getCurrentUser().getOrganId()));
            List<String> deptIds = OrgDeptUtils.getSearchDepts((AppUserContext.getCurrentUser().getDeptId()));
            orgIds.addAll(deptIds);
            OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ORG_IDS, orgIds);
        }
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE, myForm.getRoleType());
        // The sub-role filter applies only to limitation roles; for any other role type, a
        // sub-role value on the form is ignored.
        if (RoleType.ROLETYPE_LIMITATION.toString().equals(myForm.getRoleType())) {
            OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE, myForm.getSubRoleType());
        }
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME, myForm.getProfileRoleName());
        String isProfile = RoleType.ROLETYPE_GROUP.equals(myForm.getRoleType()) ? "true" : "false";
        // The fixed 10 is the page size; the count below runs the same conditions without paging,
        // so the pager can work out how many pages exist.
        Collection<RoleVO> roles = SysMgmtDSLocator.getRoleDS()
                .getRolesByConditionsInAllowedDispatchRole(conditions,
                        null, isProfile, pageNo,
                        10);
        Integer count = SysMgmtDSLocator.getRoleDS().getRoleNumByAllConditions(conditions,
                                                                                       null, isProfile);


        // The forwarded page reads these two request attributes to render the list and its pager.
        request.setAttribute("search.results", roles);
        request.setAttribute("multipage.totalrecore", count);

        return mapping.findForward("init");
    }
}
