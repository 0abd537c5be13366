/*
 * Prepares the shared page form for the image edit screen. A numeric imageId request parameter
 * loads that image with its page and copies their fields into the form; any other value blanks the
 * form for a new entry. Both paths forward to success, and an unknown id becomes AppException with
 * ObjectNoFound.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.ctrl.form.PageForm;
import com.ralvafen.foundation.app.navigationbar.ds.ImageDSDelegate;
import com.ralvafen.foundation.app.navigationbar.ds.ImageVO;
import com.ralvafen.foundation.app.navigationbar.ds.PageVO;
import com.ralvafen.pub.framework.AppException;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.framework.ObjectNotFoundException;
import com.ralvafen.pub.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImageShowAction extends GenericAction {
        public ActionForward process(ActionMapping mapping, ActionForm form,
                HttpServletRequest req, HttpServletResponse res) throws Exception {
            PageForm pageForm = (PageForm) form;
            // The id comes from the request parameter, not from the form, and the form's image id
            // is overwritten in both branches below.
            String imageId = req.getParameter("imageId");
            if (StringUtils.isNumber(imageId)) {
                try {
                    ImageVO imageVO = ImageDSDelegate.load(new Long(imageId));
                    PageVO pageVO = imageVO.getPageVO();
                    pageForm.setCategoryId(imageVO.getCategoryId().toString());
                    pageForm.setImageId(imageVO.getImageId().toString());
                    pageForm.setImageUrl(imageVO.getImageUrl());
                    pageForm.setPageId(pageVO.getPageId().toString());
                    pageForm.setPageName(pageVO.getPageName());
                    pageForm.setModuleId(imageVO.getModuleId());
                    // A stored image may lack a location, which is shown as 0, the same default
                    // the blank form uses.
                    pageForm.setLocation(imageVO.getLocation() != null ? imageVO
                            .getLocation().toString() : "0");
                    return mapping.findForward("success");
                } catch (ObjectNotFoundException e) {
                    throw new AppException(AppExceptionHelper.ObjectNoFound);
                }
                
            } else {
                // All seven form fields are cleared so the screen opens empty; location takes the
                // same 0 default as above.
                pageForm.setCategoryId("");
                pageForm.setImageId("");
                pageForm.setImageUrl("");
                pageForm.setPageId("");
                pageForm.setPageName("");
                pageForm.setModuleId("");
                pageForm.setLocation("0");
                return mapping.findForward("success");
            }

        }  
}
