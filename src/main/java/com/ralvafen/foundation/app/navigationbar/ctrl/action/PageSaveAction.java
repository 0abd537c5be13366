/*
 * Creates or renames a page in a user transaction and reports the outcome in the response body
 * rather than by forwarding. A numeric page id in the form selects an update of that page's name;
 * otherwise a new page is saved and its generated id is written back to the form. The no-cache
 * headers and text/xml type match those of CategorySaveAction, but unlike it no duplicate-name
 * check is made before the write.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.ctrl.form.PageForm;
import com.ralvafen.foundation.app.navigationbar.ds.PageDSDelegate;
import com.ralvafen.foundation.app.navigationbar.ds.PageVO;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.Trans;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Saves a page name and answers with any error text; an empty answer means saved.
 */
public class PageSaveAction extends GenericAction {
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws Exception {

        res.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        res.setHeader("Pragma", "no-cache");
        res.setDateHeader("Expires", 0);
        res.setContentType("text/xml");

        PageForm pageForm = (PageForm) form;
        UserTransaction ut = Trans.getUserTransaction();
        PageVO pageVO = new PageVO();
        PrintWriter out = res.getWriter();
        out.print("");
        // The choice between update and insert rests only on this test; any id that isNumber
        // rejects leads to a new page.
        if (StringUtils.isNumber(pageForm.getPageId())) {
            pageVO.setPageId(new Long(pageForm.getPageId()));
            pageVO.setPageName(pageForm.getPageName());
            try {
                ut.begin();
                PageDSDelegate.update(pageVO);

                ut.commit();
            } catch (Exception e) {
                try {
                    ut.rollback();
                } catch (Exception e1) {
                    out.print(StringResource.getStringData("ERR_"
                            + AppExceptionHelper.ROLLBACKError, req));
                }
                out.print(StringResource.getStringData("ERR_"
                        + AppExceptionHelper.ROLLBACK, req));
            }
        } else {
            pageVO.setPageName(pageForm.getPageName());
            try {
                ut.begin();
                Long id = PageDSDelegate.save(pageVO);
                // The new id reaches the form before commit, so after a failed commit the form
                // holds an id whose insert was rolled back.
                pageForm.setPageId("" + id);
                ut.commit();
            } catch (Exception e) {
                try {
                    ut.rollback();
                } catch (Exception e1) {
                    out.print(StringResource.getStringData("ERR_"
                            + AppExceptionHelper.ROLLBACKError, req));                    
                }
                out.print(StringResource.getStringData("ERR_"
                        + AppExceptionHelper.ROLLBACK, req));
            }
        }
        // As in CategorySaveAction, the response is already written.
        return null;
    }  
}
