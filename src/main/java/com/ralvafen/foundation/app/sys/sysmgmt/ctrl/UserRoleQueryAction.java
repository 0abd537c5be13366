/*
 * Loads the roles of one type that are directly assigned to a user, together with the user's
 * details, for the role page. process reads the target user, role type and current operation from
 * request parameters and stores the roles and the operation type as request attributes. It then
 * resolves a user id through getUserID and has dealWithReq expose that user as an OUserForm.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.action.SysException;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Lists the roles of a given type that are directly assigned to a user.
 */
public class UserRoleQueryAction extends GenericAction {

	/**
	 * Created per instance with the runtime class, so a subclass logs under its own name.
	 */
	private final Log logger = Log.getLogger(this.getClass());

	public UserRoleQueryAction() {
		super();

	}

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// All three parameters must be numeric; a missing or non-numeric value makes valueOf throw
		// NumberFormatException before any attribute is set.
		String userId = request.getParameter("userId");
		String roleType = request.getParameter("roleType");
		String currentOperationType = request
				.getParameter("currentOperationType");

		RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
		Collection roles = roleDS.getDirectRolesByRoleTypeAndUser(Integer
				.valueOf(roleType), Long.valueOf(userId));
		request.setAttribute("userRoles", roles);
		request.setAttribute("operation.type", Integer
				.valueOf(currentOperationType));
		// Resolved apart from the userId parameter used for the role query: when a "user.id"
		// request attribute is present it takes precedence here, so the displayed user follows
		// that attribute.
		String rUserId = getUserID(request);
		dealWithReq(request, rUserId);
		return mapping.findForward("success");
	}

	/**
	 * Deal with the attributes and views in request.
	 * 
	 * @param request
	 *            The HttpServletRequest object.
	 */
	private void dealWithReq(HttpServletRequest request, String userId)
			throws GenericException {

		UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(
				new Long(userId));

		OUserForm rForm = new OUserForm();

		try {

			// Copies matching UserVO properties onto the form; any failure is logged and converted
			// through ExceptionFactory.parse.
			BeanUtils.copyProperties(rForm, user);

		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw ExceptionFactory.parse(ex);
		}

		request.setAttribute("user.user", rForm);
	}

	/**
	 * Get user Id from attribute/parameter/context.
	 * 
	 * @param request
	 *            ,The HttpServletRequest object.
	 * @return the user id
	 */

	private String getUserID(HttpServletRequest request)
			throws GenericException {

		String userId = null;

		// Get UserID from request
		userId = (String) request.getAttribute("user.id");

		if (userId != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("get user id from request attributes!");
			}
			return userId;
		}

		// Get UserID from parameter
		userId = request.getParameter("userId");

		if (userId != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("get user id from request parameters!");
			}
			return userId;
		}

		// Get UserID from AppUser
		AppUser user = AppUserContext.getCurrentUser();
		// Last resort is the user of the current context; when there is none, no id can be found
		// and a SysException is raised.
		if (user != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("get user id from context!");
			}

			userId = String.valueOf(user.getUserId());
			return userId;

		}

		throw new SysException(SysMaintainCst.ERROR_APP_CANNOTGETUSERID);

	}

}
