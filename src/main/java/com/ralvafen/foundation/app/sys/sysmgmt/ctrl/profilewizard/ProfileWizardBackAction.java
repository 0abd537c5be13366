/*
 * Handles the back button from the following step. It saves what was checked on that step under
 * the next step's session key, then shows this step again from its own stored selection.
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
public abstract class ProfileWizardBackAction extends AbstractProfileWizardAction {
	private static Log logger 
	  = Log.getLogger(ProfileWizardBackAction.class);
	
	/**
	 * Subclasses that use this action must override this method; the default always throws, and
	 * the catch in process then clears the session.
	 */
	public String getNextArrayKey() {
		throw ExceptionFactory.parse(new Exception("not support"));
	}

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			if(logger.isDebugEnabled()) logger.debug("enter back");
			String[] arids = request.getParameterValues("values");
			if(logger.isDebugEnabled() && arids != null) logger.debug("access rights size is " + arids.length);
			// A post with no checked boxes sends no "values" parameter; storing an empty array
			// still records that the step was visited with nothing selected.
			if (arids == null) arids = new String[0];
			request.getSession().setAttribute(this.getNextArrayKey(),
					arids);
			// This is read from the session only, with no database fallback, so the attribute is
			// null if this step was never stored.
			request.setAttribute(ASSOCIATED_ACCESSRIGHTS,
					request.getSession().getAttribute(this.getArrayKey()));

			request.setAttribute(ACCESSRIGHT_TREE,
					this.getAccessRightTree((ORoleForm) form));
			request.setAttribute(NEXT_URL, this.getNextURL());
			request.setAttribute(BACK_URL, this.getBackURL());
			request.setAttribute(OVERVIEW_URL,
					this.getGotoOverviewURL());
		} catch (Exception e) {
			this.clearSession(request);
			throw ExceptionFactory.parse(e);
		}
		return mapping.findForward(this.getShowPage());
	}	
}
