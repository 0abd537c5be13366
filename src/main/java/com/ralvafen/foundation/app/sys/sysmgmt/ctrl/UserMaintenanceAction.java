/*
 * Routes a user-maintenance request to the create or edit page without changing any data. When
 * Env.BIND_PARTY_TO_USER is set, users are tied to a party. An explicit user id goes straight to
 * editing. Otherwise the existing user is looked up by party id (and by role, depending on the
 * PARTY_USER_REL setting), and a miss leads to creation. Without party binding, a user id picks an
 * edit page by user type, and no user id picks the plain create page.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Decides whether a user is to be created or updated and forwards to the
 * matching page.
 */
public class UserMaintenanceAction extends GenericAction {

	/**
	 * Configuration key whose value, compared case-insensitively with the two constants below,
	 * decides whether the party role takes part in the user lookup; any other value skips the
	 * lookup, so the request falls through to the create path.
	 */
	private static final String KEY_PARTY_USER_REL = "PARTY_USER_REL";

	private static final String VALUE_O_2_O = "ONE-TO-ONE";

	private static final String VALUE_O_2_M = "ONE-TO-MANY";

	public UserMaintenanceAction() {
		super();
	}

	public ActionForward process(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {

		OUserForm oForm = (OUserForm) form;

		String userId = oForm.getUserId();
		UserVO user = null;

		// parameters setting & where to go
		if (Env.BIND_PARTY_TO_USER) {

			String partyId = oForm.getPartyId();
			String partyRole = oForm.getPartyRole();
			String partyName = oForm.getPartyName();
			String organId = oForm.getOrganId();
			String deptId = oForm.getDeptId();
			String entryLink = oForm.getEntryLink();
			// if this action called by (role,user),and request without entry
			// link, set entryLink here.
			if (StringUtils.isNullOrEmpty(entryLink))
				if ((this.isFromParty(oForm)))
					oForm.setEntryLink("party");
				else
					oForm.setEntryLink("foundation");
			// Published after defaulting, so the page sees "party" when party id, role and name
			// are all present and "foundation" otherwise, unless the form already carried a link.
			request.setAttribute("entryLink", oForm.getEntryLink());

			// without a user id, both party id and party role are required
			if (userId == null
					&& (partyId == null || "".equals(partyId) || partyRole == null || ""
							.equals(partyRole)))
				throw new AppException(SysMaintainCst.ERROR_APP_INVALIDREQ);

			// If userId exists , go to edit
			if (userId != null && !"".equals(userId))
				return mapping.findForward("update");

			// User by (partyId,No Role) or (partyId & role)
			if (VALUE_O_2_O.equalsIgnoreCase(Env.getValue(KEY_PARTY_USER_REL))) {
				// One user per party, so the role is passed as null and ignored.
				user = SysMgmtDSLocator.getUserDS()
						.getUserByPartyIDAndPartyRole(new Long(partyId), null);
			} else if (VALUE_O_2_M.equalsIgnoreCase(Env
					.getValue(KEY_PARTY_USER_REL))) {
				user = SysMgmtDSLocator.getUserDS()
						.getUserByPartyIDAndPartyRole(new Long(partyId),
								partyRole);
			}

			// If can't find, go to create
			if (user == null) {
				// Creating a party user needs its name, organization and department; without all
				// three the request is rejected.
				if (partyName != null && !"".equals(partyName)
						&& organId != null && !"".equals(organId)
						&& deptId != null && !"".equals(deptId))
					return mapping.findForward("create");
				else
					throw new AppException(SysMaintainCst.ERROR_APP_INVALIDREQ);
			}

			// user found, go to edit
			return mapping.findForward("update");

		} else {
			if (userId != null && !"".equals(userId)) {
				user = SysMgmtDSLocator.getUserDS().getUserByUserID(
						new Long(userId));

				int userType = user.getUserType();

				// User type 1 is an employee, which has its own edit page; every other type shares
				// one.
				switch (userType) {
				// Employee
				case 1:

					return mapping.findForward("update-emp");
				default:
					return mapping.findForward("update-other");
				}
			} else {
				// Tells the create page which operation it runs.
				request.setAttribute("operation.type", new Integer(
						SysMaintainCst.VALUE_OTYPE_CREATE));
				return mapping.findForward("create-main");
			}
		}

	}

	private boolean isFromParty(OUserForm oForm) {
		String partyId = oForm.getPartyId();
		String partyRole = oForm.getPartyRole();
		String partyName = oForm.getPartyName();

		if (StringUtils.isNullOrEmpty(partyId)
				|| StringUtils.isNullOrEmpty(partyRole)
				|| StringUtils.isNullOrEmpty(partyName))
				return false;
        
        return true;
    }
}
