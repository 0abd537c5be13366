/*
 * Handles the next button of a step: it stores the ids posted as "values" in the session under
 * this step's key and forwards to the next page, without touching the database.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class ProfileWizardUpdateAction extends AbstractProfileWizardAction {
	private static Log logger  = Log.getLogger(ProfileWizardUpdateAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,  HttpServletResponse response)
			throws Exception {
		try {
			ORoleForm oRoleForm = (ORoleForm) form;
			String[] arids = request.getParameterValues("values");
			if(logger.isDebugEnabled()) {
				logger.debug("enter update");
				if(arids != null) logger.debug("access rights size is " + arids.length);
			}
			// Storing an empty array rather than null keeps ProfileWizardAction from reloading the
			// database selection when the user cleared every box.
			if (arids == null) arids = new String[0];

			request.getSession().setAttribute(this.getArrayKey(),
					arids);

		} catch (Exception e) {
			this.clearSession(request);
			throw ExceptionFactory.parse(e);
		}
		return mapping.findForward(this.getNextShowPage());
	}
}
