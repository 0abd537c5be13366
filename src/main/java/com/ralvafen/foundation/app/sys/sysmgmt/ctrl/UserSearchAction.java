package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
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
 * Searches users matching the criteria entered in the search form.
 */
public class UserSearchAction extends GenericAction {

	public UserSearchAction() {
		super();
	}

	/**
	 * 
	 * @param mapping
	 *            the struts Mapping object
	 * @param form
	 *            the struts Form object
	 * @param request
	 *            the HttpServletRequest object
	 * @param response
	 *            the HttpServletResponse object
	 */
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		UserSearchForm oForm = (UserSearchForm) form;

		// Add all conditions into the conditions map.
		Map<String, Object> conditions = new HashMap<String, Object>();

		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME, oForm
						.getUserName());
		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_ROLE, oForm
						.getPartyRole());
		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__USER_TYPE, oForm
						.getUserType());
		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__ORGAN_ID, oForm
						.getOrganId());
		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__DEPT_ID, oForm
						.getDeptId());
		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__PARTY_NAME, oForm
						.getPartyName());
		OrgDeptUtils
				.addCondition(conditions,
						SysMaintainCst.SEARCH_CRITERIA__USER__REAL_NAME, oForm
								.getRealName());
		// condition added only if the value is Yes or No, any other value
		// (e.g. All) is filtered out
		if (CodeConstant.YES_NO__NO.equalsIgnoreCase(oForm.getUserStat())
				|| CodeConstant.YES_NO__YES
						.equalsIgnoreCase(oForm.getUserStat())) {
			OrgDeptUtils.addCondition(conditions,
					SysMaintainCst.SEARCH_CRITERIA__USER__USER_DISABLE, oForm
							.getUserStat());
		}
		OrgDeptUtils.addCondition(conditions,
				SysMaintainCst.SEARCH_CRITERIA__USER__EMAIL, oForm.getEmail());

		// search with the conditions within the allowed organizations and
		// departments
		int pageNo = oForm.getPageNo();
		int pageSize = oForm.getPageSize();
		// Zero page number and size mean unset and default to page 1 and size 10.
		if (pageNo == 0) {
			pageNo = 1;
		}
		if (pageSize == 0) {
			pageSize = 10;
		}
		List<String> orgIds = OrgDeptUtils.getSearchOrgs(oForm.getOrganId());
		List<String> deptIds = OrgDeptUtils.getSearchDepts(oForm.getDeptId());
		// The page size passed is always 10, whatever the form holds.
		Collection<UserVO> users = SysMgmtDSLocator.getUserDS()
				.getUsersByConditionsInAllowedOrgAndDept(conditions, orgIds,
						deptIds, pageNo, 10);
		Collection<UserSearchForm> forms = copyToForm(users, request);

		// call getUserNumByAllConditions method to get the whole number of
		// current search condition
		Integer recordNum = SysMgmtDSLocator.getUserDS()
				.getUserNumByAllConditions(conditions, orgIds, deptIds);

		request.setAttribute("search.orgwc", OrgDeptUtils.getOrgWhereClause());
		request.setAttribute("auth.deptwc", OrgDeptUtils
				.getDeptOrgWhereClause());
		request.setAttribute("search.results", forms);
		request.setAttribute("multipage.totalrecore", recordNum);

		return mapping.findForward("search");

	}

	/**
	 * Transform the User Collection into User Form Collection.
	 * 
	 * @param users
	 *            The User Colllection
	 * @return the User Form Collection
	 */
	private Collection<UserSearchForm> copyToForm(Collection<UserVO> users,
			HttpServletRequest request) throws Exception {

		// The status labels are looked up once per request in the request's language and reused
		// for each row.
		String active = StringResource.getStringData("MSG_901117718", request);
		String inactive = StringResource.getStringData("MSG_901117719", request);

		Collection<UserSearchForm> forms = new ArrayList<UserSearchForm>();
		UserSearchForm rForm = null;

		for (UserVO user : users) {
			rForm = new UserSearchForm();
			BeanUtils.copyProperties(rForm, user);
			// reset for display in page.
			rForm.setPartyName(user.getRealName());
			if (Boolean.TRUE.equals(user.getDisable()))
				rForm.setUserStat(inactive);
			else
				rForm.setUserStat(active);
			forms.add(rForm);
		}
		return forms;
	}

}
