/*
 * Changes the enabled flag of one audit transaction type. It passes the form's enabled string and
 * transaction type id to AuditTranTypeDSDelegate.setTransType, then forwards to success without
 * setting any request attribute.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.app.audit.bo.AuditTranTypeVO;
import com.ralvafen.foundation.app.audit.ds.AuditTranTypeDSDelegate;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetTranTypeAction extends GenericAction {

	public SetTranTypeAction() {
		super();
	}

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The form is cast to GetTranInfoForm, the same class GetTranInfoAction reads, so this
		// action's mapping must supply that form class or the cast fails.
		GetTranInfoForm f = (GetTranInfoForm)form;
		AuditTranTypeVO vo = new AuditTranTypeVO();
		BeanUtils.copyProperties(vo, f);
      AuditTranTypeDSDelegate.setTransType(f.getEnabled(), f.getTransactionType());
		return mapping.findForward("success");
	}

}
