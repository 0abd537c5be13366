/*
 * Shows one error type together with the list it belongs to. The incoming ListFormBean supplies
 * typeId and the cate0Id/cate2Id pair. A fresh ListFormBean holding the selected error, the errors
 * for that pair and the pair itself is stored as request attribute "action_form" for the
 * "error_detail" page.
 */
package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorType;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowErrorDetailAction extends GenericAction {

    public ShowErrorDetailAction() {}

    /**
     *  (non-Javadoc)
     * 页面显示模块
     * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        ListFormBean formBean = (ListFormBean) form;
        try {
            // A new bean is filled instead of the incoming form, so the page reads only what is
            // set here.
            ListFormBean listForm = new ListFormBean();
            ErrorType error = ErrorType.getError(formBean.getTypeId());
            listForm.setError(error);
            Collection errors = ErrorType.getErrorsInstance(formBean.getCate0Id(), formBean
                    .getCate2Id());
            listForm.setErrors((ErrorType[]) errors.toArray(new ErrorType[0]));
            // The category ids are copied over so the page can rebuild the same list.
            listForm.setCate0Id(formBean.getCate0Id());
            listForm.setCate2Id(formBean.getCate2Id());
            request.setAttribute("action_form", listForm);
        }
        catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
        return mapping.findForward("error_detail");
    }
}
