/*
 * Entry handlers for the metadata area. viewCategory looks up the category given by the form's
 * resolved id through ICategoryService and copies its name, label and description back into that
 * form for the "viewDomain" page. welcome and defaultAction only choose a forward.
 */
package com.ralvafen.pub.ccp.meta.reflect.action;

import com.ralvafen.pub.ccp.meta.reflect.form.MetaForm;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Provide the entry for the metadata menu and the category view.
 * 
 */
public class MetadataAction extends DispatchAction {
    public ActionForward viewCategory(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        MetaForm mForm = (MetaForm) form;

        // Uses the same getRealCategoryId accessor as the entity actions, so all of them resolve
        // the category in the same way.
        String id = mForm.getRealCategoryId();

        ICategoryService service = CCPServiceFactory
                .getInstance(ICategoryService.class);
        // The fetched CategoryMeta fills the same form that supplied the id. The view reads
        // everything from the form, and no request attribute is set.
        CategoryMeta domain = service.getCategoryMeta(id);
        mForm.setName(domain.getName());
        mForm.setLabel(domain.getLabel());
        mForm.setDescription(domain.getDescription());
        return mapping.findForward("viewDomain");
    }

    public ActionForward welcome(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward("welcomePage");
    }

    @Override
    protected ActionForward defaultAction(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Returns "metadataMain", which differs from the "welcomePage" forward returned by
        // welcome.
        return mapping.findForward("metadataMain");
    }
}
