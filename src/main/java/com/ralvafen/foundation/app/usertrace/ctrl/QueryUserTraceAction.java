/*
 * Shows one page of signed-in users for an organisation, optionally narrowed to a department. It
 * reads the organ, dept and page number from the form and fetches a page of rows through
 * QueryUserTraceDSDelegate. It then exposes the rows and paging values as request attributes for
 * the success view.
 */
package com.ralvafen.foundation.app.usertrace.ctrl;

import com.ralvafen.foundation.app.usertrace.ds.QueryUserTraceDSDelegate;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *
 * <p>Title: 系统追踪管理</p>
 */

public class QueryUserTraceAction extends GenericAction {

	private Log logger = Log.getLogger(QueryUserTraceAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		if (logger.isDebugEnabled()) {
			logger.debug("QueryUserTraceAction");
		}
		QueryUserTraceForm qForm = (QueryUserTraceForm) form;
		// Fixed page size, passed to the query and echoed to the view as pageSize.
		int recordCountPerPage = 10;
		List list = QueryUserTraceDSDelegate.queryUserTrace(qForm.getOrganId(),
				qForm.getDeptId(), qForm.getPageNo(), recordCountPerPage);
		// totalSize holds the number of rows in the returned page list.
		int count = list.size();
		request.setAttribute("data", list);
		request.setAttribute("totalSize", new Integer(count));
		request.setAttribute("pageSize", new Integer(recordCountPerPage));
		request.setAttribute("pageNo", new Integer(qForm.getPageNo()));
		return mapping.findForward("success");
	}
}
