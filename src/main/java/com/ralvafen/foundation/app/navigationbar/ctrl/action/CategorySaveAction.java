/*
 * Handles an asynchronous save of a category name and answers with a text body instead of a
 * forward. It first looks the name up, and if a category with that name already exists it writes
 * the localized duplicate-name text and stops. Otherwise a numeric category id selects an update
 * of that category, and anything else a new insert, each inside its own user transaction. On a
 * failed write it rolls back and writes the localized rollback-error text; a successful write
 * leaves the body empty.
 */
package com.ralvafen.foundation.app.navigationbar.ctrl.action;

import com.ralvafen.foundation.app.navigationbar.bo.Category;
import com.ralvafen.foundation.app.navigationbar.ctrl.form.CategoryForm;
import com.ralvafen.foundation.app.navigationbar.ds.CategoryDSDelegate;
import com.ralvafen.foundation.app.navigationbar.ds.CategoryVO;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.framework.ObjectNotFoundException;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.Trans;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CategorySaveAction extends GenericAction {
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws Exception {

        // These three headers keep browsers and proxies from caching the answer, so each request
        // sees the current result; Expires 0 is a date in the past.
        res.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        res.setHeader("Pragma", "no-cache");
        res.setDateHeader("Expires", 0);
        res.setContentType("text/xml");

        CategoryForm categoryForm = (CategoryForm) form;
        UserTransaction ut = Trans.getUserTransaction();
        CategoryVO categoryVO = new CategoryVO();
        PrintWriter out = res.getWriter();                        
        // Starts as true and is cleared only when the lookup below throws ObjectNotFoundException;
        // any other exception from the lookup leaves process through its throws clause.
        boolean isDuplicateName = true;
        out.print("");
        
        try {
            Category.findTNbiCategoryByName(categoryForm
                    .getCategoryName());
        } catch (ObjectNotFoundException e) {
            isDuplicateName = false;
        }

        // The check runs before the id test, so an update is also refused when the name is already
        // held by any category, the one being updated included.
        if (isDuplicateName) {
            out.print(StringResource.getStringData("ERR_"
                    + AppExceptionHelper.DuplicateName, req));
            return null;
        }

        if (StringUtils.isNumber(categoryForm.getCategoryId())) {
            categoryVO.setCategoryName(categoryForm.getCategoryName());
            categoryVO.setCategoryId(new Long(categoryForm.getCategoryId()));
            try {
                ut.begin();
                CategoryDSDelegate.update(categoryVO);
                ut.commit();
            } catch (Exception e) {
                try {
                    ut.rollback();
                } catch (Exception e1) {
                    out.print(StringResource.getStringData("ERR_"
                            + AppExceptionHelper.ROLLBACKError, req));
                }
               
                out.print(StringResource.getStringData("ERR_"
                        + AppExceptionHelper.ROLLBACKError, req));
            }
        } else {
            categoryVO.setCategoryName(categoryForm.getCategoryName());
            Long categoryId = null;
            try {
                ut.begin();
                categoryId = CategoryDSDelegate.save(categoryVO);
                ut.commit();
                // The new key is copied back to the form only after commit, so a failed save
                // leaves the form's id untouched.
                categoryForm.setCategoryId("" + categoryId);
            } catch (Exception e) {
                try {
                    ut.rollback();
                } catch (Exception e1) {
                    out.print(StringResource.getStringData("ERR_"
                            + AppExceptionHelper.ROLLBACKError, req));
                }              
                out.print(StringResource.getStringData("ERR_"
                        + AppExceptionHelper.ROLLBACKError, req));
            }
        }
        return null;
    }  
}
