/*
 * Struts action that copies the run model sent in the userRunModel request parameter into the
 * user's session through WebDesignUtil.setUserRunModel. It then returns the goBack forward.
 */
package com.ralvafen.pub.wincony.designenv;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetUserRunModelAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String runModel = request.getParameter(WebDesignConstants.USER_RUN_MODEL);
		// A null or empty parameter leaves any run model already in the session unchanged. The
		// same forward is returned either way.
		if (!StringUtils.isNullOrEmpty(runModel)) {
			WebDesignUtil.setUserRunModel(request, runModel);
		}
		
		return mapping.findForward(WebDesignConstants.PAGE_GO_BACK);
	}

}
