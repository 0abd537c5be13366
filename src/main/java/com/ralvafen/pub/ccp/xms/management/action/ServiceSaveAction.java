/*
 * Handles the writes behind the service pages on a transactional dispatch base: saving the service
 * description, saving an implementation and deleting implementations, all through
 * ExtServiceService. Plain-text replies go straight to the response and return null. Otherwise
 * saveImpl and deleteImpl forward to a page with "oper" or a localized "xmsErrorMsg" attribute
 * set. updateService is also the default handler.
 */
package com.ralvafen.pub.ccp.xms.management.action;

import com.ralvafen.pub.ccp.util.DispatchTransactionAction;
import com.ralvafen.pub.ccp.xms.management.form.ServiceForm;
import com.ralvafen.pub.ccp.xms.management.service.ExtServiceService;
import com.ralvafen.pub.ccp.xms.service.XMSManagementException;
import com.ralvafen.pub.i18n.lang.StringResource;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ServiceSaveAction extends DispatchTransactionAction {

	public ActionForward updateService(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		ServiceForm sForm = (ServiceForm) form;
		// The description is read before the save, so the reply echoes what the form submitted.
		String s = sForm.getServiceDescription();
		ExtServiceService.saveService(sForm);
		response.setContentType("text/plain;charset=utf-8");
		response.getWriter().write(
				"update service successfully! description is " + s);
		response.getWriter().flush();
		return null;
	}

	public ActionForward saveImpl(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String errorMsg = null;
		String oper = request.getParameter("oper");
		try {

			ExtServiceService.saveExtServiceImpl((ServiceForm) form);
			// shown again as showImpl shows it: the service's name, the saved implementation and
			// its ids, so a save from the page updates it
			ExtServiceService.getExtServiceImpl((ServiceForm) form);
			oper = "edit";
		} catch (XMSManagementException xe) {
			xe.printStackTrace();
			ExtServiceService.getExtService((ServiceForm) form);
			if (XMSManagementException.Type.RESOURCE_DUPLICATE == xe.getType()) {
				errorMsg = StringResource.getStringData(
						"MSG_CCP_1000000161", request);
				request.setAttribute("xmsErrorMsg", errorMsg);
			}
		}
		request.setAttribute("oper", oper);
		return mapping.findForward("saveImpl");
	}

	public ActionForward deleteImpl(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		boolean succ = true;
		String errorMsg = null;
		// Every implId parameter is passed in one call; when none are present, getParameterValues
		// yields null.
		String[] implNames = request.getParameterValues("implId");
		try {
			ExtServiceService.deleteImpls(implNames);
		} catch (XMSManagementException xe) {
			xe.printStackTrace();
			// The message is the localized prefix followed by the resource that the exception
			// names.
			errorMsg = StringResource.getStringData("MSG_CCP_1000000160",
					request)
					+ xe.getResource();
			request.setAttribute("xmsErrorMsg", errorMsg);
			succ = false;
		}
		// A request coming from the tree gets a plain-text "OK" or the error text instead of a
		// page.
		if ("tree".equals(request.getParameter("from"))) {
			response.setContentType("text/plain;charset=utf-8");
			if (succ)
				response.getWriter().write("OK");
			else
				response.getWriter().write(errorMsg);
			response.getWriter().flush();
			return null;
		} else {
			return mapping.findForward("deleteImpl");
		}
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return updateService(mapping, form, request, response);
	}

}
