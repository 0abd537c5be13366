/*
 * Shows one audit log entry. It reads the logId request parameter directly, loads the entry
 * through AuditQueryDelegate when the parameter is present, and exposes it under data before
 * forwarding to success.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.app.audit.ds.AuditQueryDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewAuditAction extends GenericAction {

	public ViewAuditAction() {
		super();
	}

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		AuditLogVO vo = null;
		String logidstr = request.getParameter("logId");
		// When logId is missing or empty, data is null. A non-numeric logId makes Long.valueOf
		// throw NumberFormatException out of process.
		if (logidstr != null && !"".equals(logidstr)) {
			vo = AuditQueryDelegate.loadAuditInfo(Long.valueOf(logidstr));
		}
		request.setAttribute("data", vo);
		return mapping.findForward("success");
	}

}
