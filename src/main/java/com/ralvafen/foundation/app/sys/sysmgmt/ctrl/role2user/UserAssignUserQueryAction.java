/*
 * Searches for users who may be added to the role named by assignedRoleId, limited to the
 * organisations and departments that the role and the current user share. Every request first
 * stores org and dept where-clause strings in the request, and an "init" request stops there.
 * Other requests build a condition map from the search form and intersect the role's ids with ids
 * derived from the form through mergeIds. They then fetch one page of users and the total count,
 * and convert each user into a UserSearchForm for the results list.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.UserSearchForm;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignUserQueryAction extends GenericAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        UserSearchForm oForm = (UserSearchForm) form;
        String init = request.getParameter("init");
        // assignedRoleId must parse as a Long, otherwise NumberFormatException is thrown before
        // anything is stored in the request.
        Long roleId = Long.valueOf(oForm.getAssignedRoleId());
        request.setAttribute("search.orgwc", getOrgWhereClause(roleId));
        request.setAttribute("auth.deptwc", getDeptWhereClause(roleId));
        // The where-clause attributes above are set even for the init request, so the first page
        // load gets them without running a search.
        if ("init".equalsIgnoreCase(init)) {
            return mapping.findForward("success");
        }
        // Get Condition
        Map<String, Object> conditions = new HashMap<String, Object>();
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME,
                oForm.getUserName());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_ROLE,
                oForm.getPartyRole());
        OrgDeptUtils
                .addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__USER_TYPE, oForm.getUserType());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID,
                oForm.getOrganId());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__DEPT_ID, oForm.getDeptId());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_NAME, oForm.getPartyName());
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME, oForm.getRealName());
        // The disabled-status filter is added only when userStat equals the yes or the no code,
        // ignoring case. Any other value, including null, leaves status out of the search.
        if (CodeConstant.YES_NO__NO.equalsIgnoreCase(oForm.getUserStat())
                || CodeConstant.YES_NO__YES
                        .equalsIgnoreCase(oForm.getUserStat())) {
            OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__USER_DISABLE,
                    oForm.getUserStat());
        }
        OrgDeptUtils.addCondition(conditions, SysMaintainCst.SEARCH_CRITERIA__USER__EMAIL, oForm.getEmail());
        int pageNo = oForm.getPageNo();
        int pageSize = oForm.getPageSize();
        // Zero means unset. For example, pageNo 0 and pageSize 0 query page 1 with 10 rows.
        if (pageNo == 0) {
            pageNo = 1;
        }
        if (pageSize == 0) {
            pageSize = 10;
        }
        // Each list is empty when the role has no organisations, or when the intersection in
        // mergeIds leaves nothing.
        List<String> orgIds = getSearchOrgs(roleId, oForm.getOrganId());
        List<String> deptIds = getSearchDepts(roleId, oForm.getDeptId());
        // Get List
        Collection<UserVO> users = SysMgmtDSLocator.getUserDS()
                .getUsersByConditionsInAllowedOrgAndDept(conditions, orgIds,
                        deptIds, pageNo, pageSize);
        // When both id lists are empty, the page shows no rows and a count of 0, whatever the
        // query above returned.
        Collection<UserSearchForm> forms = Collections.EMPTY_LIST;
        Integer recordNum = 0;
        if (!orgIds.isEmpty() || !deptIds.isEmpty()) {
            // Set to Form
            forms = copyToForm(users, request);
            // Get total records
            recordNum = SysMgmtDSLocator.getUserDS().getUserNumByAllConditions(
                    conditions, orgIds, deptIds);
        }
        request.setAttribute("search.results", forms);
        request.setAttribute("multipage.totalrecore", recordNum);
        return mapping.findForward("success");

    }

    /**
     * Each user's properties are copied into a new form. partyName is then overwritten with the
     * real name, and userStat is replaced by the localized active or inactive label.
     */
    private Collection<UserSearchForm> copyToForm(Collection<UserVO> users,
            HttpServletRequest request) throws Exception {
        // Both labels are looked up once per call, using the request's locale resources, rather
        // than once per user.
        String active = StringResource.getStringData("MSG_901117718", request);
        String inactive = StringResource.getStringData("MSG_901117719",
                request);
        Collection<UserSearchForm> forms = new ArrayList<UserSearchForm>();
        for (UserVO user : users) {
            UserSearchForm rForm = new UserSearchForm();
            BeanUtils.copyProperties(rForm, user);
            rForm.setPartyName(user.getRealName());
            if (user.getDisable()) {
                rForm.setUserStat(inactive);
            } else {
                rForm.setUserStat(active);
            }
            forms.add(rForm);
        }
        return forms;
    }

    /**
     * If the role has no organisations, that empty list is returned at once. Otherwise it is
     * intersected with the organisations derived from the form's organId.
     */
    private List<String> getSearchOrgs(Long roleId, String orgId) {
        List<String> orgsOfRole = OrgDeptUtils.getSearchOrgsOfRole(roleId);
        if (orgsOfRole.isEmpty()) {
            return orgsOfRole;
        }
        List<String> orgsOfUsers = OrgDeptUtils.getSearchOrgs(orgId);
        return mergeIds(orgsOfRole, orgsOfUsers);
    }

    /**
     * The role's organisation list serves both as the emptiness gate and as one side of the
     * intersection, here with the departments derived from the form's deptId.
     */
    private List<String> getSearchDepts(Long roleId, String deptId) {
        List<String> orgsOfRole = OrgDeptUtils.getSearchOrgsOfRole(roleId);
        if (orgsOfRole.isEmpty()) {
            return orgsOfRole;
        }
        List<String> orgsOfUsers = OrgDeptUtils.getSearchDepts(deptId);
        return mergeIds(orgsOfRole, orgsOfUsers);
    }

    /**
     * Returns the ids present in both lists. When the user's list is empty,
     * a super admin gets the role's ids and anyone else an empty list.
     */
    private List<String> mergeIds(List<String> orgsOfRole,
            List<String> orgsOfUsers) {
        if (orgsOfUsers.isEmpty()) {
            if (AppUserContext.isCurrentUserSuperAdmin()) {
                return orgsOfRole;
            } else {
                return Collections.EMPTY_LIST;
            }
        } else {
            // Only the shorter list is iterated, with contains checked against the longer one. The
            // result keeps the shorter list's order, and on equal sizes the role list is the base.
            // Example: role [A,B,C] and user [B,D] give base [B,D], and the result is [B].
            int count = orgsOfRole.size();
            List<String> base = orgsOfRole;
            List<String> other = orgsOfUsers;
            List<String> merged = new ArrayList<String>();
            if (count > orgsOfUsers.size()) {
                base = orgsOfUsers;
                other = orgsOfRole;
            }
            for (int i = 0; i < base.size(); i++) {
                if (other.contains(base.get(i))) {
                    merged.add(base.get(i));
                }
            }
            return merged;
        }
    }

    /**
     * The role's organisations are intersected with the current user's where-clause ids before
     * being turned into a clause string. A role with no organisations yields an empty id list for
     * any caller.
     */
    private String getOrgWhereClause(Long roleId) {

        List<String> orgsOfRole = OrgDeptUtils.getSearchOrgsOfRole(roleId);
        List<String> orgsOfUser = OrgDeptUtils.getOrgWhereClauseIds();
        List<String> merged = mergeIds(orgsOfRole, orgsOfUser);
        return OrgDeptUtils.getOrgWhereClauseStrOfIds(merged);
    }

    /**
     * The same rule as the org clause applies, using the current user's department where-clause
     * ids.
     */
    private String getDeptWhereClause(Long roleId) {
        List<String> orgsOfRole = OrgDeptUtils.getSearchOrgsOfRole(roleId);
        List<String> orgsOfUser = OrgDeptUtils.getDeptWhereClauseIds();
        List<String> merged = mergeIds(orgsOfRole, orgsOfUser);
        return OrgDeptUtils.getDeptWhereClauseStrOfIds(merged);
    }
}
