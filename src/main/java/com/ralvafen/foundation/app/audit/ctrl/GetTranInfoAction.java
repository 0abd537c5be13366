/*
 * Handles a request for one audit transaction type. It loads the stored record through
 * AuditTranTypeDSDelegate using the transaction type id from the submitted GetTranInfoForm, and
 * fills the record's display name from the T_AUDIT_TRAN_TYPE code table. It then puts the record
 * on the request under data and forwards to success.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.app.audit.bo.AuditTranTypeVO;
import com.ralvafen.foundation.app.audit.ds.AuditTranTypeDSDelegate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GetTranInfoAction extends GenericAction {

	public GetTranInfoAction() {
		super();
	}

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		GetTranInfoForm f = (GetTranInfoForm)form;
		AuditTranTypeVO vo = new AuditTranTypeVO();
		BeanUtils.copyProperties(vo, f);
    vo = AuditTranTypeDSDelegate.loadTransType(f.getTransactionType());
		// The name is looked up with the loaded record's own transaction type and the current
		// request.
		vo.setTypeName(CodeTable.getCodeDesc(
				"T_AUDIT_TRAN_TYPE",
				vo.getTransactionType(), request));
		request.setAttribute("data", vo);
		return mapping.findForward("success");
	}

}
