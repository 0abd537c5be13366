/*
 * Read-side handlers for registered entities. viewEntity loads one EntityMeta by id and copies its
 * fields, category path, properties and methods into the form and request. searchEntity and
 * listEntity fetch lists of ReflectRegisterModel, by search criteria or by category, and fill in
 * each model's domain, module and category. Each handler turns a category id into a path through
 * ICategoryService.getCategoryArray and uses element 0 as domain, 1 as module and 2 as category.
 * Results reach the views as request attributes under the public key constants.
 */
package com.ralvafen.pub.ccp.meta.reflect.action;

import com.ralvafen.pub.ccp.meta.reflect.form.EntityViewForm;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.meta.reflect.service.EntityReflectService;
import com.ralvafen.pub.ccp.meta.reflect.service.ReflectMetaServiceProvider;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMetaAdapter;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EntityViewAction extends DispatchAction {
    /**
     * Request attribute names shared with the views; ENTITY_EDIT_KEY is only ever set, and then to
     * the string "true".
     */
    public static String PROPERTIES_LIST_KEY = "PROPERTIES_LIST_KEY";

    public static String METHOD_LIST_KEY = "METHOD_LIST_KEY";

    public static String SEARCH_LIST_KEY = "SEARCH_LIST_KEY";

    public static String ENTITY_EDIT_KEY = "ENTITY_EDIT_KEY";

    public ActionForward viewEntity(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        EntityViewForm boForm = (EntityViewForm) form;
        String id = boForm.getId();
        EntityMeta entity = EntityReflectService.viewEntity(id);
        boForm.setClassName(entity.getClassSignature());
        boForm.setName(entity.getName());
        boForm.setLabel(entity.getLabel());
        boForm.setDescription(entity.getDescription());

        // Restore the Drop Menu from CategoryId.
        String[] categoryx = CCPServiceFactory.getInstance(
                ICategoryService.class).getCategoryArray(
                entity.getCategory().getIdentifier());
        // Index 2 feeds category, 0 domain and 1 module; searchEntity and the listEntity helper
        // repeat the same mapping.
        boForm.setCategory(categoryx[2]);
        boForm.setDomain(categoryx[0]);
        boForm.setModule(categoryx[1]);

        // Properties and methods go to the request rather than the form, for the view to list.
        request.setAttribute(PROPERTIES_LIST_KEY, entity.getProperties());
        request.setAttribute(METHOD_LIST_KEY, entity.getMethods());

        // The cast requires viewEntity to return an EntityMetaAdapter, or a ClassCastException
        // propagates. Only entities whose provider is ReflectMetaServiceProvider get
        // ENTITY_EDIT_KEY; for all others the attribute stays unset.
        EntityMetaAdapter adapter = (EntityMetaAdapter) entity;
        if (ReflectMetaServiceProvider.class.equals(adapter.getProvider())) {
            request.setAttribute(ENTITY_EDIT_KEY, "true");
        }
        return mapping.findForward("viewEntity");
    }

    public ActionForward searchEntity(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        EntityViewForm boForm = (EntityViewForm) form;
        // A null doIt shows the search page with no results attribute; otherwise the whole form is
        // passed as the search criteria.
        if (boForm.getDoIt() != null) {
            List<ReflectRegisterModel> entityList = EntityReflectService
                    .searchEntity(boForm);

            for (ReflectRegisterModel model : entityList) {
                // The category lookup runs once per result, so n matches cost n getCategoryArray
                // calls.
                String[] categoryx = CCPServiceFactory.getInstance(
                        ICategoryService.class).getCategoryArray(
                        model.getCategoryId());
                model.setCategory(categoryx[2]);
                model.setDomain(categoryx[0]);
                model.setModule(categoryx[1]);
            }
            request.setAttribute(SEARCH_LIST_KEY, entityList);
        }
        return mapping.findForward("searchEntity");
    }

    public ActionForward listEntity(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        EntityViewForm boForm = (EntityViewForm) form;
        // Calls the private helper with recursion set to false; the flag is passed unchanged to
        // searchEntityByCategoryId.
        List<ReflectRegisterModel> entityList = this.listEntity(boForm, false);
        request.setAttribute(SEARCH_LIST_KEY, entityList);
        return mapping.findForward("listEntity");
    }

    /**
     * Does the same category-path fill as searchEntity, but the rows are selected by the form's
     * resolved category id instead of the search fields.
     */
    private List<ReflectRegisterModel> listEntity(EntityViewForm boForm,
            boolean recursion) throws Exception, ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        List<ReflectRegisterModel> entityList = EntityReflectService
                .searchEntityByCategoryId(boForm.getRealCategoryId(), recursion);

        for (ReflectRegisterModel m : entityList) {
            String[] categoryx = CCPServiceFactory.getInstance(
                    ICategoryService.class).getCategoryArray(m.getCategoryId());
            m.setCategory(categoryx[2]);
            m.setDomain(categoryx[0]);
            m.setModule(categoryx[1]);
        }
        return entityList;
    }

    @Override
    protected ActionForward defaultAction(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Reads no form and sets no attributes; it only returns the "welcome" forward.
        return mapping.findForward("welcome");
    }

}
