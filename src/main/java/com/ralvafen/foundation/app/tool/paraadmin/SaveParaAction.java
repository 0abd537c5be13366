/*
 * Creates a parameter definition by handing the submitted SaveFormBean to ParaType.addPara within
 * a user transaction, forwarding to save_info only after commit succeeds.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.app.tool.paraadmin.entity.ParaType;
import com.ralvafen.foundation.app.tool.paraadmin.formbean.SaveFormBean;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveParaAction extends GenericAction
{
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		SaveFormBean saveFormBean = (SaveFormBean) form;
		UserTransaction userTran = null;
		try
		{
			userTran = Trans.getUserTransaction();
			// begin comes before addPara and commit after it, so the work of addPara falls inside
			// the transaction and is undone by rollback on failure.
			userTran.begin();
			ParaType.addPara(saveFormBean);
			userTran.commit();
		}
		catch (Exception ex)
		{
			// A failing rollback is ignored, so the caller sees the converted original exception
			// rather than the rollback error.
			try
			{
				userTran.rollback();
			}
			catch (Exception e)
			{
			}
			throw ExceptionFactory.parse(ex);
		}
		return mapping.findForward("save_info");
	}
}
