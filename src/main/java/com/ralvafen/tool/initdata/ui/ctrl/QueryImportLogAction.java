/*
 * Searches import logs by user name, file name and a date range, one page at a time, and prepares
 * the rows and paging values for the "result" page. When all four criteria are empty, no query
 * runs: the page number is reset to 0, the fuzzy flags are cleared and the total stays 0.
 * Otherwise the same criteria and fuzzy flags feed both the page query and the count, so the page
 * and the total describe the same set of logs.
 */
package com.ralvafen.tool.initdata.ui.ctrl;

import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.sys.sysmgmt.usermgr.UserDS;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.format.DateFormat;
import com.ralvafen.tool.initdata.ui.model.ImportLog;
import com.ralvafen.tool.initdata.ui.service.ImportLogService;
import com.ralvafen.tool.initdata.ui.service.ImportLogServiceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 
 * Query log information imported
 *
 */
public class QueryImportLogAction extends GenericAction {

	
	public QueryImportLogAction() {
	}

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse respone)
			throws Exception {
		
		QueryImportLogForm qForm = (QueryImportLogForm) form;
		int count = 0;

		if(StringUtils.isNullOrEmpty(qForm.getUserName())&&
				StringUtils.isNullOrEmpty(qForm.getFileName()) &&
				StringUtils.isNullOrEmpty(qForm.getFromDate()) &&
				StringUtils.isNullOrEmpty(qForm.getToDate())){
			
			qForm.setPageNo(0);
			qForm.setFileNameFuzzy(null);
			qForm.setUserNameFuzzy(null);
		}else{
			
			// The fuzzy flags come from the raw request parameters rather than the form, and are
			// written back into the form so the page shows them again.
			String userNameFuzzy = request.getParameter("userNameFuzzy");
			String fileNameFuzzy = request.getParameter("fileNameFuzzy");
			boolean isUserNameFuzzy= StringUtils.toBoolean(userNameFuzzy);
			boolean isFileNameFuzzy= StringUtils.toBoolean(fileNameFuzzy);
			qForm.setUserNameFuzzy(userNameFuzzy);
			qForm.setFileNameFuzzy(fileNameFuzzy);
			
			Date fromDate = DateFormat.toDate(qForm.getFromDate());
			Date toDate = DateFormat.toDate(qForm.getToDate());
			ImportLogService service = ImportLogServiceFactory.getFactory()
					.getImportLogService();
			// The first-row offset is (pageNo - 1) * PAGE_SIZE, so page 1 starts at row 0 and,
			// with a page size of 10, page 3 starts at row 20.
			Collection<ImportLog> logs = service.queryImportLog(qForm
					.getFileName(), qForm.getUserName(), fromDate, toDate,
					isFileNameFuzzy,isUserNameFuzzy,
					(qForm.getPageNo() - 1) * WebConstant.PAGE_SIZE,
					WebConstant.PAGE_SIZE);
			count = service.countImportLog(qForm.getFileName(), qForm
					.getUserName(), fromDate, toDate,isFileNameFuzzy,isUserNameFuzzy);

			request.setAttribute("logs", toLogsViewModel(logs));
		}

		// These three attributes are set on both branches so the paging display always has values;
		// "logs" is set only when a query ran.
		request.setAttribute("totalSize", new Integer(count));
		request.setAttribute("pageSize", new Integer(WebConstant.PAGE_SIZE));
		request.setAttribute("pageNo", new Integer(qForm.getPageNo()));

		return mapping.findForward("result");
	}

	/**
	 * Converts the import logs into rows for the result page.
	 */
	private Collection<Hashtable<String, Object>> toLogsViewModel(
			Collection<ImportLog> logs) throws GenericException {
		List<Hashtable<String, Object>> rows = new ArrayList<Hashtable<String, Object>>();
		for (Iterator<ImportLog> iter = logs.iterator(); iter.hasNext();) {
			ImportLog log = iter.next();
			Hashtable<String, Object> row = new Hashtable<String, Object>();
			row.put("logId", log.getLogId());
			row.put("fileName", log.getFileName());
			// Each row makes a separate user lookup by ID so that the page shows the user's name
			// rather than the ID.
			row.put("userName", UserDS.getUserById(log.getUserId()).getUserName());
			row.put("importDate", log.getImportTime());
			row.put("result", log.getResult());
			rows.add(row);
		}

		return rows;
	}

}
