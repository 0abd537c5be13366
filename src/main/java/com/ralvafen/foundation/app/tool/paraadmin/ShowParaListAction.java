/*
 * Chooses between two pages from the submitted ListFormBean. A nonzero paraId loads that parameter
 * and forwards to para_detail. A paraId of 0 loads the parameter type for moduleId and forwards to
 * new_cate. Either way the result goes on a fresh ListFormBean stored as the action_form request
 * attribute.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.app.tool.paraadmin.entity.ParaType;
import com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 根据参数类别显示参数明细
 * 
 */
public class ShowParaListAction extends GenericAction
{
	/**
	 * Static and shared by all requests, and used here only for debug output guarded by
	 * isDebugEnabled.
	 */
	private static Log logger = Log.getLogger(ShowParaListAction.class);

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
			// Example: paraId 15 takes the detail branch, while an absent paraId keeps the default
			// 0 and takes the new_cate branch, where moduleId alone decides what is loaded.
			if (listFormBean.getParaId() != 0)
			{
				// The guard skips building the log strings when debug output is off.
				if (logger.isDebugEnabled())
				{
					logger.debug("request cate_id is "
							+ request.getParameter("cate0Id"));
					logger.debug("cateId is " + listFormBean.getParaId());
				}
				ParaVO paraVO = ParaType.getPara(listFormBean.getParaId());
				listForm.setPara(paraVO);
				if (logger.isDebugEnabled())
				{
					logger.debug("ParaVO is " + paraVO.getParaName());
				}
				request.setAttribute("action_form", listForm);
				return mapping.findForward("para_detail");
			}
			else
			{
				listForm.setParaType(ParaType.getParaType(listFormBean
						.getModuleId()));
				request.setAttribute("action_form", listForm);
				return mapping.findForward("new_cate");
			}
		}
		catch ( Exception ex )
		{
			throw ExceptionFactory.parse(ex);
		}
	}
}
