/*
 * Searches roles or profiles, chosen by the is_profile request parameter, with ten results per
 * page. Results and the total count go into request attributes. Both searches build a condition
 * map from the form's name, type and subtype. The profile search also limits results to the chosen
 * organisations and departments and passes "true" where the role search passes "false". Results
 * are copied into RoleSearchForm beans with a del flag. Profile results also split the owner into
 * organisation and department.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleSearchAction extends GenericAction {

    public RoleSearchAction() {
        super();
    }

    //处理用户操作
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        if (isProfile(request))
            return doProfileQuery(mapping, form, request, response);
        else
            return doRoleQuery(mapping, form, request, response);
    }

    protected boolean isProfile(HttpServletRequest request) {
        // Only the exact value "true" selects the profile search; "TRUE", blank or absent all lead
        // to the role search.
        return StringUtils.isNotBlank(request.getParameter("is_profile")) && "true".equals(request.getParameter("is_profile")) ? true : false;
    }

    protected ActionForward doRoleQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        RoleSearchForm oForm = (RoleSearchForm) form;

        Map<String, Object> conditions = new HashMap<>();

        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME, oForm.getRoleName());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE, oForm.getRoleType());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE, oForm.getSubRoleType());

        int pageNo = oForm.getPageNo();
        // Page 0 is treated as page 1; the page size is fixed at 10 for both the query and the
        // count.
        if (pageNo == 0)
            pageNo = 1;

        // The same conditions and "false" flag go to the count query below, so the total matches
        // the paged results.
        Collection<RoleVO> roles = SysMgmtDSLocator.getRoleDS().getRolesByConditionsInAllowedDispatchRole(conditions, null, false + "", pageNo, 10);

        Integer count = SysMgmtDSLocator.getRoleDS().getRoleNumByAllConditions(conditions, null, false + "");

        Collection<RoleSearchForm> forms = this.copyToRoleForms(roles);

        request.setAttribute("search.results", forms);
        request.setAttribute("multipage.totalrecore", count);
        return mapping.findForward("search");
    }

    protected ActionForward doProfileQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        RoleSearchForm oForm = (RoleSearchForm) form;

        Map<String, Object> conditions = new HashMap<>();
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_NAME, oForm.getRoleName());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__ROLE_TYPE, oForm.getRoleType());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__ROLE__SUB_ROLE_TYPE, oForm.getSubRoleType());

        List<String> orgIds = OrgDeptUtils.getSearchOrgs(oForm.getOrganId());
        List<String> deptIds = OrgDeptUtils.getSearchDepts(oForm.getDeptId());
        // Department IDs are appended to the organisation IDs and sent as one list. The same
        // combined list is exposed later as "organ.ids".
        orgIds.addAll(deptIds);
        conditions.put(SysMaintainCst.SEARCH_CRITERIA__ROLE__ORG_IDS, orgIds);

        int pageNo = oForm.getPageNo();
        if (pageNo == 0)
            pageNo = 1;

        Collection<RoleVO> roles = SysMgmtDSLocator.getRoleDS().getRolesByConditionsInAllowedDispatchRole(conditions, null, true + "", pageNo, 10);

        Integer count = SysMgmtDSLocator.getRoleDS().getRoleNumByAllConditions(conditions, null, true + "");

        Collection<RoleSearchForm> forms = this.copyToProfileForms(roles);

        // Where clauses from OrgDeptUtils are passed to the view, together with the user's
        // organisation and super-admin status as strings.
        request.setAttribute("search.orgwc", OrgDeptUtils.getOrgWhereClause());
        request.setAttribute("auth.deptwc", OrgDeptUtils.getDeptOrgWhereClause());

        request.setAttribute("search.results", forms);
        request.setAttribute("multipage.totalrecore", count);
        request.setAttribute("organ.ids", orgIds);
        request.setAttribute("organ.id", AppUserContext.getCurrentUser().getOrganId());
        request.setAttribute("auth.superadmin", AppUserContext.isCurrentUserSuperAdmin() ? "true" : "false");
        return mapping.findForward("searchProfile");
    }

    /**
     * For each result with an owner, the owner is looked up. Type "1" is kept as the organisation
     * and the department is cleared. Any other type is treated as a department: its ID moves to
     * ownerDeptId and its parent organisation's ID goes into ownerOrgId. Example: owner 42 under
     * parent 7 gives dept 42, org 7. An owner that is not found is left unchanged.
     */
    protected Collection<RoleSearchForm> copyToProfileForms(Collection<RoleVO> roles) throws Exception {
        Collection<RoleSearchForm> forms = this.copyToRoleForms(roles);
        OrganDS organds = SysMgmtDSLocator.getOrganDS();
        for (Iterator<RoleSearchForm> iter = forms.iterator(); iter.hasNext();) {
            RoleSearchForm rForm = iter.next();
            if (rForm.getOwnerOrgId() != null) {
                String ownerOrganId = rForm.getOwnerOrgId() + "";
                CompanyOrganVO ownerOrg = organds.findOrganById(ownerOrganId);
                if (ownerOrg != null) {
                    if ("1".equals(ownerOrg.getType())) {
                        rForm.setOwnerDeptId(null);
                    } else {
                        ownerOrg = organds.findParentOrganBydeptId(ownerOrganId);
                        // Must run before the next line, which overwrites ownerOrgId with the
                        // parent's ID.
                        rForm.setOwnerDeptId(rForm.getOwnerOrgId());
                        rForm.setOwnerOrgId(ownerOrg.getOrganId());
                    }
                }

            }
        }
        return forms;
    }

    protected Collection<RoleSearchForm> copyToRoleForms(Collection<RoleVO> roles) throws Exception {
        Collection<RoleSearchForm> forms = new ArrayList<>();
        for (Iterator<RoleVO> it = roles.iterator(); it.hasNext();) {
            RoleVO r = it.next();
            RoleSearchForm rForm = new RoleSearchForm();
            BeanUtils.copyProperties(rForm, r);
            // Makes one checkNeedAssignRight call per row; its result becomes the del flag.
            rForm.setDel(SysMgmtDSLocator.getRoleDS().checkNeedAssignRight(r.getRoleId()) ? true : false);
            forms.add(rForm);
        }
        return forms;
    }
}
