/*
 * Saves edits to an existing error type. The submitted SaveFormBean becomes an ErrorVO, which
 * ErrorType.updateErrorType writes inside a user transaction, and control then forwards to
 * "error_list". On any exception the transaction is rolled back, a rollback failure is ignored,
 * and the original exception is rethrown through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorType;
import com.ralvafen.foundation.app.tool.erroradmin.formbean.SaveFormBean;
import com.ralvafen.foundation.app.tool.erroradmin.util.ErrorVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdateErrorAction extends GenericAction {

    private static Log logger = Log.getLogger(UpdateErrorAction.class);
    public UpdateErrorAction() {
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        SaveFormBean formBean = (SaveFormBean) form;
        UserTransaction userTran = null;
        try {

            // get the transaction
            userTran = Trans.getUserTransaction();
            userTran.begin();
            // Unlike SaveErrorAction, this action leaves the error type id unchanged and composes
            // no category prefix, so the form must carry the full id.
            ErrorVO errorVO = new ErrorVO(formBean);
            // The name and cause-deal text are logged only when debug is enabled, which avoids
            // building the strings otherwise.
            if(logger.isDebugEnabled()) {
                logger.debug(errorVO.getErrorName());
                logger.debug(errorVO.getCauseDeal());
            }
            ErrorType.updateErrorType(errorVO);
            userTran.commit();
        }
        catch (Exception ex) {
            try {
                userTran.rollback();
            }
            catch (Exception dex) {
                // Swallowing this exception keeps the original one as the exception that is
                // reported.
                ;
            }
            throw ExceptionFactory.parse(ex);
        }
        return mapping.findForward("error_list");
    }
}
