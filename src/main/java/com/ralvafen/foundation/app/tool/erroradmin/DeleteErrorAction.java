/*
 * Deletes one error type inside a user transaction. The submitted SaveFormBean is wrapped in an
 * ErrorVO, whose error type id selects the row to remove. Control then forwards to "error_list".
 */
package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorType;
import com.ralvafen.foundation.app.tool.erroradmin.formbean.SaveFormBean;
import com.ralvafen.foundation.app.tool.erroradmin.util.ErrorVO;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteErrorAction extends GenericAction {

	public DeleteErrorAction() {
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward process(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		SaveFormBean formBean = (SaveFormBean)form;
		UserTransaction userTran = null;
		try {
			
		        // get the transaction
			userTran = Trans.getUserTransaction();
			userTran.begin();
			// The ErrorVO is built after begin(), so a failure while converting the form also
			// leads to a rollback.
			ErrorVO errorVO = new ErrorVO(formBean);
			ErrorType.delErrorType(errorVO.getErrorTypeId());
			
			userTran.commit();
		} catch (Exception ex) {
			// Unlike the save and update actions, this rollback is not guarded. An exception
			// thrown by rollback itself propagates instead of the parsed original.
			userTran.rollback();
			

			throw ExceptionFactory.parse(ex);
		}
		return mapping.findForward("error_list");
	}

}
