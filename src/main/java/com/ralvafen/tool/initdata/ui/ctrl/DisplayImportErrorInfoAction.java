/*
 * Shows the details of a failed import on the error details page. When the form carries a log ID,
 * the stored log is loaded through the import log service, and its log data is parsed into an
 * ImportResult whose fields fill the form. Otherwise the form that ImportDataFileAction stores in
 * the request under "ActionForm" after a failed upload is used as it is. Either way the form
 * becomes a one-row collection under "errorInfo", and control goes to the "errorDetails" forward.
 */
package com.ralvafen.tool.initdata.ui.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.tool.initdata.ImportResult;
import com.ralvafen.tool.initdata.ui.model.ImportLog;
import com.ralvafen.tool.initdata.ui.service.ImportLogService;
import com.ralvafen.tool.initdata.ui.service.ImportLogServiceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Display error details when importing errors
 *
 */
public class DisplayImportErrorInfoAction extends GenericAction {

	public DisplayImportErrorInfoAction() {
	}

	
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse respone)
			throws Exception {
		
		ImportErrorInfoForm iForm = (ImportErrorInfoForm) form;
		
		if (iForm.getLogId() != null) {
			ImportLogService service = ImportLogServiceFactory.getFactory()
					.getImportLogService();
			// The log ID arrives as text and goes through Long.valueOf, so it must be a decimal
			// number.
			ImportLog log = service
					.findLogById(Long.valueOf(iForm.getLogId()));

			ImportResult result = ImportResult.parseErrorMsg(log.getLogData());
			iForm.setError(result.getErrorInfo());
			iForm.setLine(Integer.toString(result.getErrorLine()));
			iForm.setSql(result.getSqlData());
			iForm.setErrorSqlFile(result.getFileName());

			request.setAttribute("errorInfo", toErrorViewModel(iForm));
		} else {
			// This branch relies on an earlier action in the same request having set the
			// "ActionForm" attribute, as the failure path of ImportDataFileAction does.
			request.setAttribute("errorInfo", toErrorViewModel((ImportErrorInfoForm) request.getAttribute("ActionForm")));
		}

		return mapping.findForward("errorDetails");
	}

	/**
	 * Converts the error form into a single row for the error details page.
	 */
	private Collection<Hashtable<String, Object>> toErrorViewModel(
			ImportErrorInfoForm form) throws GenericException {
		// The page takes a collection, so even a single error is wrapped in a list holding exactly
		// one row.
		List<Hashtable<String, Object>> rows = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> row = new Hashtable<String, Object>();
		row.put("line", form.getLine());
		row.put("error", form.getError());
		row.put("sqlData", form.getSql());
		row.put("errorSqlFile", form.getErrorSqlFile());
		
		rows.add(row);

		return rows;
	}

}
