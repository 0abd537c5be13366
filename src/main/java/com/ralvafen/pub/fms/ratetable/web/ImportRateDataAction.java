/*
 * Struts action for the rate data import page. It checks import permission, then needs the
 * ratetable being edited from the session. When the form was submitted, it runs ImportRateData
 * against the session's tree with an empty filter array, so rows are not filtered by column value.
 * It forwards to "close" when permission is denied and to "main" otherwise.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImportRateDataAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// check permission
		if (!EditRatetableAction.aph.isAccessActionById(ClickAndOperateType2ActionTypeCommutator.CLICK_TYPE_IMPORT_RATE)) {
			request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_2");
			return actionMapping.findForward("close");
		}

		HttpSession session = request.getSession();
		EditRatetableForm ratetableData = (EditRatetableForm) session.getAttribute("editRatetableForm");
		// A missing session form is treated as a timed-out session.
		if (ratetableData == null) {
			TimeOutProcessor.setTimeOutFlag(request);
			return actionMapping.findForward("main");
		}

		ImportRateDataForm formData = (ImportRateDataForm) actionForm;
		if (formData.isSubmitData()) {

			ImportRateData importRateData = new ImportRateData();
			importRateData.processImport(request, ratetableData, EditRateDataAction.getRatetableTree(session), formData,
					new String[0]);
		}

		return actionMapping.findForward("main");
	}
}
