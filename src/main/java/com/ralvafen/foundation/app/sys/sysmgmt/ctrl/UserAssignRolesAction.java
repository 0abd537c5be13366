/*
 * Saves the roles chosen for one user, then returns to a caller page or the search screen. Menu
 * and data role ids from the form are filtered to digit strings and merged into one list of Longs.
 * That list is written, together with an audit record, inside one user transaction that is rolled
 * back if either step throws. After commit, the action redirects to the accessurl parameter when
 * it is a local path, or else forwards to "search".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignRolesAction extends GenericAction {

    private static Log logger = Log.getLogger(UserAssignRolesAction.class);
	public UserAssignRolesAction() {
	}

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		
		OUserAssignRolesForm oForm = (OUserAssignRolesForm) form;
		String userId = oForm.getUserId();
		String[] mRoleIds = oForm.getMenuRoleIds();
		String[] dRoleIds = oForm.getDataRoleIds();

		// Null arrays become empty, so the loops below run zero times and an empty list is passed
		// on.
		if (mRoleIds == null) {
			mRoleIds = new String[] {};
		}

		if (dRoleIds == null) {
			dRoleIds = new String[] {};
		}

		if (logger.isDebugEnabled()) {
			for (int i = 0; i < mRoleIds.length; i++) {
				logger.debug("<=================   mRoleIds[" + i + "]="
						+ mRoleIds[i] + "   =================>");
			}
			for (int i = 0; i < dRoleIds.length; i++) {
				logger.debug("<=================   dRoleIds[" + i + "]="
						+ dRoleIds[i] + "   =================>");
			}
		}

		List roleIDList = new ArrayList();
		// Entries that are not digits are dropped silently. Menu ids come first, then data ids,
		// and duplicates are kept. A digit string too long for a long throws NumberFormatException
		// here, before the transaction starts.
		for (int i = 0; i < mRoleIds.length; i++) {
			if (this.isValidRoleId(mRoleIds[i])) {
				roleIDList.add(new Long(mRoleIds[i]));
			}
		}
		for (int i = 0; i < dRoleIds.length; i++) {
			if (this.isValidRoleId(dRoleIds[i])) {
				roleIDList.add(new Long(dRoleIds[i]));
			}
		}

        UserTransaction ut = Trans.getUserTransaction();
        try {
            // updateUserRoles and the audit share this transaction, so a failed audit also undoes
            // the role change.
            ut.begin();
            SysMgmtDSLocator.getRoleDS().updateUserRoles(new Long(userId),
                    roleIDList);

            // The user id is parsed again as an Integer for the audit; a value outside int range
            // throws inside the try and triggers rollback.
            Audit.doAudit(100003009, new Integer(
                    userId).intValue(), 100003,
                    "User Management: Change roles of the user, RoleIds:"
                            + Audit.listToString(roleIDList));
            ut.commit();
        }
        catch (Exception ex) {
            // A failing rollback is only logged; the original exception is rethrown either way.
            try {
                ut.rollback();
            }
            catch (SystemException se) {
        		logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());     
        		se.printStackTrace();
            }

    		logger.error("Encounter Exception when update roles of the user ! Exception Massage:" + ex.getMessage());     
            throw ex;
        }


    	String accessurl = request.getParameter("accessurl");
    	if(!StringUtils.isNullOrEmpty(accessurl)&&!"null".equalsIgnoreCase(accessurl)
    			&& this.isLocalPath(accessurl)){
    		
    		// sendRedirect commits the response, so null is returned and no forward is attempted.
    		response.sendRedirect(request.getContextPath() + accessurl);
    		return null;
    	}else{
    		return mapping.findForward("search");
    	}


	}

	private boolean isValidRoleId(String roleId) {
		return StringUtils.isDigits(roleId);
	}

	private boolean isLocalPath(String path) {
		// Accepts only paths that start with one "/" not followed by another "/" or a backslash.
		return path.startsWith("/") && !path.startsWith("//")
				&& !path.startsWith("/\\");
	}

}
