/*
 * Runs a paged search of audit transaction types from a QueryTranTypeForm. Empty filters are set
 * to null first, and the form is copied into an AuditTranTypeVO. AuditTranTypeDSDelegate returns
 * one page of 20 matches and the total count for that same value object. Both go on the request,
 * with page size and page number, before forwarding to success.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.app.audit.bo.AuditTranTypeVO;
import com.ralvafen.foundation.app.audit.ds.AuditTranTypeDSDelegate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryTranTypeAction extends GenericAction {

	public QueryTranTypeAction() {
		super();
	}

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		QueryTranTypeForm f = (QueryTranTypeForm)form;
		// a type of 0 means no filter on the transaction type, a blank flag none on that flag
		if (f.getTransactionType() != null && f.getTransactionType().intValue() == 0) f.setTransactionType(null);
		if ("".equals(f.getEnabled())) f.setEnabled(null);
		if ("".equals(f.getCanDisable())) f.setCanDisable(null);
		AuditTranTypeVO vo = new AuditTranTypeVO();
		BeanUtils.copyProperties(vo, f);
		// The form never reports page 0, so the first page has offset (1 - 1) * 20 = 0.
		List list = AuditTranTypeDSDelegate.queryTransTypes(vo, (f.getPageNo() - 1) * 20, 20);
		int totalSize = AuditTranTypeDSDelegate.queryTransTyps(vo);
		request.setAttribute("data", list);
		request.setAttribute("totalSize", new Integer(totalSize));
		request.setAttribute("pageSize", new Integer(20));
		request.setAttribute("pageNo", new Integer(f.getPageNo()));
		return mapping.findForward("success");
	}

}
