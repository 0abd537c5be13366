/*
 * Shows one wizard step. It decides which ids appear selected, loads the access-right tree for the
 * form's owner org, and puts the navigation URLs and the submit flag into the request before
 * forwarding to the step's page.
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

@SuppressWarnings("serial")
public abstract class ProfileWizardAction extends AbstractProfileWizardAction {
	private static Log logger  = Log.getLogger(ProfileWizardAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {

			if(logger.isDebugEnabled()) logger.debug("enter show");

			// Ids already stored in the session for this step take precedence over the database,
			// so choices made earlier survive moving back and forth between steps.
			if (request.getSession().getAttribute(this.getArrayKey())
					!= null) {
				request.setAttribute(ASSOCIATED_ACCESSRIGHTS,
						request.getSession().getAttribute(this.getArrayKey()));
			} else {
				request.setAttribute(ASSOCIATED_ACCESSRIGHTS,
						this.getAssociatedAccessRights((ORoleForm) form));
			}

			request.setAttribute(ACCESSRIGHT_TREE,
					this.getAccessRightTree((ORoleForm) form));
			request.setAttribute(NEXT_URL, this.getNextURL());
			request.setAttribute(BACK_URL, this.getBackURL());
			request.setAttribute(OVERVIEW_URL,
					this.getGotoOverviewURL());
			request.setAttribute(SUBMIT_URL, this.getSubmitURL());
			request.setAttribute(SUBMIT_DISABLED, !this.isFinishStep());
		} catch (Exception e) {
			// Dropping all three session arrays on failure makes the next visit reload the
			// selections from the database.
			this.clearSession(request);
			throw ExceptionFactory.parse(e);
		}
		return mapping.findForward(this.getShowPage());
	}
}
