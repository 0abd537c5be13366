/*
 * Lists the values of one parameter. For the paraId of the submitted ListFormBean it loads the
 * value collection and the parameter itself, puts both on a fresh ListFormBean stored as
 * action_form, and forwards to para_list.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.app.tool.paraadmin.entity.ParaType;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 获得参数值列表
 */
public class ShowParaValueListAction extends GenericAction
{
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		ListFormBean listFormBean = (ListFormBean) form;
		try
		{
			//获得参数列表
			ListFormBean listForm = new ListFormBean();
			// Both lookups use the same paraId, and an error in either one skips the forward and
			// is rethrown after ExceptionFactory.parse.
			listForm.setParaValues(ParaType.findParaValue(listFormBean
					.getParaId()));
			listForm.setPara(ParaType.getPara(listFormBean.getParaId()));
			request.setAttribute("action_form", listForm);
			return mapping.findForward("para_list");
		}
		catch ( Exception ex )
		{
			throw ExceptionFactory.parse(ex);
		}
	}
}
