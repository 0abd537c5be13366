/*
 * Adds a new error type whose id is composed from its category id and a zero-padded number taken
 * from the form. The record is stored through ErrorType.addErrorType in a user transaction, and
 * control forwards to "error_list". Failures are rolled back and converted by
 * ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.tool.erroradmin;

import com.ralvafen.foundation.app.tool.erroradmin.entity.ErrorType;
import com.ralvafen.foundation.app.tool.erroradmin.formbean.SaveFormBean;
import com.ralvafen.foundation.app.tool.erroradmin.util.ErrorVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.text.DecimalFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveErrorAction extends GenericAction {

    private static Log logger = Log.getLogger(SaveErrorAction.class);
    public SaveErrorAction() {
    }

    /**
     *  (non-Javadoc)
     * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        SaveFormBean formBean = (SaveFormBean) form;
        UserTransaction userTran = null;
        try {

            // get the transaction
            userTran = Trans.getUserTransaction();
            userTran.begin();
            int errorCateId = formBean.getErrorCateId();
            String strErrorCateId = errorCateId +"";
            // The digit count of the category id picks the pad width: a seven-digit id uses
            // four-digit numbers, and any other length uses two.
            boolean newErrorCode = (strErrorCateId.length() == 7)?true:false;
            DecimalFormat format = null;
            if(newErrorCode){
                format = new DecimalFormat("0000");
            }
            else{
                format = new DecimalFormat("00");
            }
            long errorTypeId = formBean.getErrorTypeId();
            // For example, category 1234567 with number 5 gives "0005" and id 12345670005, while
            // category 12345 with number 5 gives "05" and id 1234505. A number wider than the
            // pattern is not cut, so 123 with "00" stays "123".
            String number = format.format(errorTypeId);
            if(logger.isDebugEnabled()) logger.debug(number);
            // The composed id is put on the form before the ErrorVO is built from it, so the VO
            // gets the full id rather than the raw number.
            formBean.setErrorTypeId((Long.parseLong(errorCateId + number)));
            ErrorVO errorVO = new ErrorVO(formBean);
            ErrorType.addErrorType(errorVO);

            userTran.commit();
        }
        catch (Exception ex) {
            try {
                userTran.rollback();
            }
            catch (Exception dex) {
                // A rollback failure is ignored so that the original exception is the one
                // rethrown.
                ;
            }

            throw ExceptionFactory.parse(ex);
        }
        return mapping.findForward("error_list");
    }

}
