package com.ralvafen.pub.ccp.meta.update.action;

import com.ralvafen.pub.ccp.meta.form.BOForm;
import com.ralvafen.pub.ccp.meta.update.form.ExportForm;
import com.ralvafen.pub.ccp.meta.update.model.BOExportModel;
import com.ralvafen.pub.ccp.meta.update.service.TransferService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExportAction extends DispatchAction {

	public static String KEY_BO_LIST = "KEY_BO_LIST";

	/**
	 * init the form
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward check(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Clears the search fields so the check page opens with no criteria from an earlier
		// request.
		BOForm boForm = (BOForm) form;
		boForm.setLabel(null);
		boForm.setModule(null);
		boForm.setName(null);
		boForm.setCategory(null);
		boForm.setDomain(null);
		return mapping.findForward("check");
	}

	public ActionForward listBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		List<BOExportModel> list = TransferService.listBO((ExportForm) form);
		request.setAttribute(KEY_BO_LIST, list);
		return mapping.findForward("listBO");
	}

	/**
	 * When the previous button be press, the BO list is loaded again and
	 * the "listBO" page is returned
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward doPrevious(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		List<BOExportModel> list = TransferService.listBO((ExportForm) form);
		request.setAttribute(KEY_BO_LIST, list);
		return mapping.findForward("listBO");
	}

	public ActionForward doNext(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ExportForm tForm = ((ExportForm) form);
		// Clears the search criteria before listing, so listSelectedBO is driven by the selection
		// alone and not narrowed by a leftover filter.
		tForm.setCategory(null);
		tForm.setDomain(null);
		tForm.setModule(null);
		tForm.setName(null);
		tForm.setLabel(null);
		tForm.setEntityId(null);
		List<BOExportModel> list = TransferService.listSelectedBO(tForm);
		request.setAttribute(KEY_BO_LIST, list);
		return mapping.findForward("doNext");
	}

	/**
	 * set the paage size the biggest, make sure all of the selectec are
	 * exported.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward doExport(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ExportForm tForm = (ExportForm) form;
		// Page 1 with a page size of Integer.MAX_VALUE puts every matching row on one page, so
		// nothing is left out of the file.
		tForm.setPageNo(1);
		tForm.setPageSize(Integer.MAX_VALUE);
		// reset discards any buffered headers and body before the file is written; it throws
		// IllegalStateException if the response is already committed.
		response.reset();
		response.setCharacterEncoding("utf-8");
		response.setContentType("application/object-stream;charset=utf-8");
		response.setHeader("Content-Disposition",
				"attachment;filename=metadataExport.xml");
		TransferService.exportBO(tForm, response.getOutputStream());
		// Returning null tells Struts the response is already written, so no forward is done.
		return null;
	}

	/**
	 * export selected bo:
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward doExportSql(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ExportForm tForm = (ExportForm) form;
		tForm.setPageNo(1);
		tForm.setPageSize(Integer.MAX_VALUE);
		response.reset();
		response.setCharacterEncoding("utf-8");
		response.setContentType("application/object-stream;charset=utf-8");
		response.setHeader("Content-Disposition",
				"attachment;filename=metadataExport.sql");
		TransferService.exportBOSql(tForm, response.getOutputStream());
		return null;
	}

	/**
	 * export all of the related domain as sql
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForm doExportDomains(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Same one-page setup and download headers as doExportSql; the SQL is written directly to
		// the response, and the declared return type ActionForm is always null here.
		ExportForm tForm = (ExportForm) form;
		tForm.setPageNo(1);
		tForm.setPageSize(Integer.MAX_VALUE);
		response.reset();
		response.setCharacterEncoding("utf-8");
		response.setContentType("application/object-stream;charset=utf-8");
		response.setHeader("Content-Disposition",
				"attachment;filename=metadataExport.sql");
		TransferService.exportDomainsSql(response.getOutputStream(),
				(ExportForm) form);
		return null;
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Without a method parameter the BO list page is shown.
		return listBO(mapping, form, request, response);
	}

}
