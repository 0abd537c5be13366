/*
 * Lists error types and categories for a category selection. The cate0Id and cate2Id from the
 * submitted ListFormBean select both the error collection and the ErrorCate array. A new
 * ListFormBean carrying them and the two ids is stored as "action_form" before forwarding to
 * "error_list". Any failure is rethrown after ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorCate;
import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorType;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowErrorListAction extends GenericAction {
    private static Log logger = Log.getLogger(ShowErrorListAction.class);
    public ShowErrorListAction() {
    }

    /**
     *  (non-Javadoc)
     * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        ListFormBean formBean = (ListFormBean) form;
        try {
            ListFormBean listForm = new ListFormBean();
            if(logger.isDebugEnabled()) {
                // The raw "cate0Id" parameter is logged beside the value bound to the form, which
                // shows when the two differ after Struts population.
                logger.debug("request cate_id is " + request.getParameter("cate0Id"));
                logger.debug("cateId is " + formBean.getCate0Id());
            }
            Collection errors = ErrorType.getErrorsInstance(formBean.getCate0Id(),formBean.getCate2Id());
            ErrorCate[] cates = ErrorCate.getCates(formBean.getCate0Id(),formBean.getCate2Id());
            listForm.setCate0Id(formBean.getCate0Id());
            listForm.setCate2Id(formBean.getCate2Id());
            // toArray with a zero-length ErrorType array yields a typed array sized to the
            // collection. An empty collection gives an empty array, not null.
            listForm.setErrors( (ErrorType[]) errors.toArray(new ErrorType[0]));
            listForm.setCates(cates);
            request.setAttribute("action_form", listForm);
        }
        catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
        return mapping.findForward("error_list");
    }

}
