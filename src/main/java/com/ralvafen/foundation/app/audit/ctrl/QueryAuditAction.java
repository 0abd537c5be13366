/*
 * Runs a paged search of the audit log from a QueryAuditForm. It clears a zero log id and copies
 * the form into an AuditLogVO. It parses non-blank start and end date strings with DateFormat.
 * AuditQueryDelegate then returns one page of 20 matching entries and the total count for the same
 * value object. Both go on the request, with page size and number, before forwarding to success.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.app.audit.ds.AuditQueryDelegate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryAuditAction extends GenericAction {

	public QueryAuditAction() {
		super();
	}

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		QueryAuditForm f = (QueryAuditForm)form;
		// A log id of 0 is cleared so that it applies no filter. The test uses longValue, so only
		// an id of exactly 0 is cleared.
		if (f.getLogId() != null && f.getLogId().longValue() == 0) f.setLogId(null);
		AuditLogVO vo = new AuditLogVO();
		BeanUtils.copyProperties(vo, f);
		// A null or empty date string is not parsed, so that bound is left as the copy set it.
		if (f.getStartDate() != null && !f.getStartDate().equals(""))
			vo.setStartDate(DateFormat.toDate(f.getStartDate()));
		if (f.getEndDate() != null && !f.getEndDate().equals(""))
			vo.setEndDate(DateFormat.toDate(f.getEndDate()));
		
		// The offset is (pageNo - 1) * 20, so page 3 starts at row 40. The 20 here must agree with
		// the pageSize attribute set below.
		List list = AuditQueryDelegate.queryAudit(vo, (f.getPageNo() - 1) * 20, 20);
		int totalSize = AuditQueryDelegate.queryAuditCount(vo);
		request.setAttribute("data", list);
		request.setAttribute("totalSize", new Integer(totalSize));
		request.setAttribute("pageSize", new Integer(20));
		request.setAttribute("pageNo", new Integer(f.getPageNo()));
		return mapping.findForward("success");
	}

}
