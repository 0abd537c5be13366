/*
 * Deletes one image, chosen by the numeric id in the form, inside a user transaction and then
 * forwards to success. A GenericException from the removal is rolled back and turned into an
 * AppException carrying ROLLBACK, or ROLLBACKError when the rollback itself fails. Any other
 * exception is rolled back and rethrown as is. A missing or non-numeric id raises AppException
 * with NOIMAGEID.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.bo.Image;
import com.ralvafen.foundation.app.navigationbar.ctrl.form.PageForm;
import com.ralvafen.pub.framework.AppException;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImageDeleteAction extends GenericAction {
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws Exception {
        PageForm pageForm = (PageForm) form;
        UserTransaction ut = Trans.getUserTransaction();
        if (StringUtils.isNumber(pageForm.getImageId())) {
            try {                
                ut.begin();
                Image.remove(new Long(pageForm.getImageId()));
                ut.commit();
            } catch (GenericException e) {
                try {
                    ut.rollback();
                } catch (Exception e1) {
                    throw new AppException(AppExceptionHelper.ROLLBACKError);
                }
                throw new AppException(AppExceptionHelper.ROLLBACK);
            } catch (Exception e) {
                try {
                    ut.rollback();
                } catch (Exception e1) {
                    // The original failure is rethrown below.
                }
                throw e;
            }
            return mapping.findForward("success");
        } else {
            throw new AppException(AppExceptionHelper.NOIMAGEID);
        }
    }
}
