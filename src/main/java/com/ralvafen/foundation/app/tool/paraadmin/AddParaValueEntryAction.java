/*
 * Prepares the page for entering a new value of one parameter. It reads the parameter id from the
 * submitted SaveValueFormBean and loads that parameter through ParaType.getPara. It then puts the
 * parameter on a fresh SaveValueFormBean, stores that bean as the action_form request attribute
 * and forwards to add_para_value. Any failure is converted by ExceptionFactory.parse and rethrown,
 * so the forward is skipped.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.app.tool.paraadmin.entity.ParaType;
import com.ralvafen.foundation.app.tool.paraadmin.formbean.SaveValueFormBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddParaValueEntryAction extends GenericAction{
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception
    {
        SaveValueFormBean saveValueFormBean = (SaveValueFormBean)form;
        try
        {
            //获得参数明细
            SaveValueFormBean listForm = new SaveValueFormBean();
            // The page gets a new bean, not the submitted form, with only the loaded parameter set
            // on it by this action.
            listForm.setPara(ParaType.getPara(saveValueFormBean.getParaId()));
            request.setAttribute("action_form", listForm);
        }
        catch ( Exception ex )
        {
            throw ExceptionFactory.parse(ex);
        }
        return mapping.findForward("add_para_value");
    }
}
