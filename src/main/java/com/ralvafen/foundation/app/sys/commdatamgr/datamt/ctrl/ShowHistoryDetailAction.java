/*
 * Shows the detail of one history entry: the record id and action type from TabHistoryDSDelegate
 * and the detail rows from DataMaintainDSImp, all looked up by the historyId parameter.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDS;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.TabHistoryDSDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowHistoryDetailAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// A missing or non-numeric historyId throws NumberFormatException, which is not caught
		// here.
		Long historyId = new Long(request.getParameter("historyId"));
		DataMaintainDS dataDS = new DataMaintainDSImp();
		String[] recordInfo = TabHistoryDSDelegate.getRecordIdAndAction(historyId);
		List histories = dataDS.getHostoryDetailList(historyId);
		// The delegate's array holds the record id at index 0 and the action at index 1.
		request.setAttribute("record_id",recordInfo[0]);
		request.setAttribute("action_type",recordInfo[1]);
		request.setAttribute("histories",histories);
		return mapping.findForward("success");
	}
}
