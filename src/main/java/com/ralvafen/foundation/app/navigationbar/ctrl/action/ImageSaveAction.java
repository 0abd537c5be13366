/*
 * Writes an image record from the form fields inside a user transaction and forwards to success. A
 * numeric image id in the form means an update of that record, including its location. Otherwise a
 * new record is saved without a location and its generated id is put back into the form. Any
 * failure in the transactional part is rolled back and reported as AppException with ROLLBACK, or
 * ROLLBACKError when the rollback fails.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.ctrl.form.PageForm;
import com.ralvafen.foundation.app.navigationbar.ds.ImageDSDelegate;
import com.ralvafen.foundation.app.navigationbar.ds.ImageVO;
import com.ralvafen.pub.framework.AppException;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImageSaveAction extends GenericAction {
        public ActionForward process(ActionMapping mapping, ActionForm form,
                HttpServletRequest req, HttpServletResponse res) throws Exception {
            PageForm pageForm = (PageForm) form;
            UserTransaction ut = Trans.getUserTransaction();
            ImageVO imageVO = new ImageVO();

            if (StringUtils.isNumber(pageForm.getImageId())) {
                imageVO.setImageId(new Long(pageForm.getImageId()));
                // These Long conversions run before the transaction begins, so a non-numeric
                // category, page or location value throws NumberFormatException straight out of
                // process with nothing to roll back.
                imageVO.setCategoryId(new Long(pageForm.getCategoryId()));
                imageVO.setModuleId(pageForm.getModuleId());
                imageVO.setImageUrl(pageForm.getImageUrl());
                imageVO.setLocation(new Long(pageForm.getLocation()));
                imageVO.setPageId(new Long(pageForm.getPageId()));
                try {
                    ut.begin();
                    ImageDSDelegate.update(imageVO);
                    ut.commit();
                } catch (Exception e) {
                    try {
                        ut.rollback();
                    } catch (Exception e1) {
                        throw new AppException(AppExceptionHelper.ROLLBACKError);                        
                    }
                    throw new AppException(AppExceptionHelper.ROLLBACK);
                }
            } else {
                imageVO.setCategoryId(new Long(pageForm.getCategoryId()));
                imageVO.setModuleId(pageForm.getModuleId());
                imageVO.setImageUrl(pageForm.getImageUrl());
                imageVO.setPageId(new Long(pageForm.getPageId()));
                try {
                    ut.begin();
                    Long imageId = ImageDSDelegate.save(imageVO);
                    // The id is set on the form before commit, so if the commit fails the form
                    // already holds the id of a save that was rolled back.
                    pageForm.setImageId("" + imageId);
                    ut.commit();
                } catch (Exception e) {
                    try {
                        ut.rollback();
                    } catch (Exception e1) {
                        throw new AppException(AppExceptionHelper.ROLLBACKError);                        
                    }
                    // The cause is printed to standard output here because the AppException thrown
                    // next carries only the ROLLBACK key, not the original exception.
                    StackTraceElement[] ee=e.getStackTrace();                    
                    System.out.println(e.getMessage());
                    for(int i=0;i<ee.length;i++)
                    {
                        System.out.println(ee[i].toString());
                    }
                    throw new AppException(AppExceptionHelper.ROLLBACK);
                }
            }
            return mapping.findForward("success");
            
        }  
}
