/*
 * Shows one page of a table's change history, 20 entries per page, with the total count and paging
 * values set as request attributes for the view.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.TabHistoryDSDelegate;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.TabHistoryVO;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowHistoryAction extends GenericAction{

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		RecordForm recordForm=(RecordForm)form;
		int max = 20;
		Long table_id = recordForm.getTable_id();
		String table_name=recordForm.getTable_name();

		// The table name must be one or more word characters or hyphens; any other name stops the
		// request with a RuntimeException before any history query runs.
		if (!validTableName.matcher(table_name).matches()) throw new RuntimeException("Invalid Table Name");

		int pageNo = recordForm.getPageNo();
		TabHistoryVO vo=new TabHistoryVO();
		vo.setTableId(table_id);
		int count=TabHistoryDSDelegate.getHistoriesCount(vo);
		// Passes the page's start and end offsets, e.g. page 3 gives 40 and 60.
		List histories=TabHistoryDSDelegate.getHistoriesList(vo, (pageNo-1)*max, pageNo*max);

		request.setAttribute("table_id",table_id);
		request.setAttribute("table_name",table_name);
		request.setAttribute("histories",histories);
		request.setAttribute("totalSize",new Integer(count));
		request.setAttribute("pageSize",new Integer(max));
		request.setAttribute("pageNo",new Integer(pageNo));
		return mapping.findForward("success");
	}

	private final static Pattern validTableName = Pattern.compile("(\\w|-)+");

}
