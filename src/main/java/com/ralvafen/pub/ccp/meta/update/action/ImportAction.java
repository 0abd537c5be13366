/*
 * Struts dispatch actions for the metadata import pages, run under the DispatchTransactionAction
 * base. The default action shows the upload page. doUpload stores the file, calls
 * TransferService.importBO with the flag true, and shows the error and warning lists. doImport
 * calls importBO again with the flag false on the file named by the form's temporary file name.
 * doCheck lists the selected BOs of an ExportForm.
 */
package com.ralvafen.pub.ccp.meta.update.action;

import com.ralvafen.pub.ccp.meta.update.form.ExportForm;
import com.ralvafen.pub.ccp.meta.update.form.ImportForm;
import com.ralvafen.pub.ccp.meta.update.model.BOExportModel;
import com.ralvafen.pub.ccp.meta.update.model.ImportFileErrorException;
import com.ralvafen.pub.ccp.meta.update.model.MessageModel;
import com.ralvafen.pub.ccp.meta.update.service.Checker;
import com.ralvafen.pub.ccp.meta.update.service.TransferService;
import com.ralvafen.pub.ccp.util.DispatchTransactionAction;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImportAction extends DispatchTransactionAction {

	/**
	 * These are the request attribute names under which results are handed to the forwarded page.
	 */
	public static String KEY_BO_LIST = "KEY_BO_LIST";
	public static String KEY_ERROR_LIST = "KEY_ERROR_LIST";
	public static String KEY_WARN_LIST = "KEY_WARN_LIST";

	/**
	 * check the changes which will be made if the file is import
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward doCheck(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The mapping for this method must bind an ExportForm; any other form type fails here with
		// ClassCastException.
		ExportForm tForm = (ExportForm) form;
		
		List<BOExportModel> list = TransferService.listSelectedBO(tForm);
		
		request.setAttribute(KEY_BO_LIST, list);
		return mapping.findForward("doNext");
	}

	/**
	 * Do import when <18> is press
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward doImport(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ImportForm iForm = (ImportForm) form;
		// A null result means there is nothing to report, and the flow forwards to "imported";
		// otherwise the lists are shown again.
		Map<String, List<MessageModel>> map = TransferService.importBO(iForm
				.getTmpFileName(), false);
		if (map != null) {
			request.setAttribute(KEY_ERROR_LIST, map.get(Checker.KEY_ERROR));
			request.setAttribute(KEY_WARN_LIST, map.get(Checker.KEY_WARN));
			return mapping.findForward("showList");
		}
		return mapping.findForward("imported");
	}

	public ActionForward doUpload(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ImportForm iForm = (ImportForm) form;

		// save the uploaded file; on error go back to the upload page
		try {
			// Only ImportFileErrorException is turned into a message on the upload page; any other
			// exception propagates.
			TransferService.saveImportFile(iForm);
		} catch (ImportFileErrorException e) {
			this.setErrorMessage(e.getMessage(), request);
			return mapping.findForward("upload");
		}
		// The result is used without a null check, so with the flag true importBO is relied on to
		// return a map.
		Map<String, List<MessageModel>> map = TransferService.importBO(iForm
				.getTmpFileName(), true);
		request.setAttribute(KEY_ERROR_LIST, map.get(Checker.KEY_ERROR));
		request.setAttribute(KEY_WARN_LIST, map.get(Checker.KEY_WARN));
		return mapping.findForward("showList");
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// With no dispatch method selected, the flow starts at the upload page.
		return mapping.findForward("upload");
	}
}
