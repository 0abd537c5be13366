/*
 * Handles registering Java classes as entities and editing them. addEntity clears the form's
 * category selections and shows the add page. checkClass validates a class name through
 * EntityReflectService and lists candidate models for the chosen category. registerEntity builds
 * one model per submitted class from per-class request parameters, re-checks the models and saves
 * them. updateEntity changes a class's label and description. A failed check returns to the
 * "registerEntity" forward with an error message and, where one exists, the model list stored
 * under MODEL_LIST_KEY for the page to redisplay.
 */
package com.ralvafen.pub.ccp.meta.reflect.action;

import com.ralvafen.pub.ccp.meta.reflect.form.EntityForm;
import com.ralvafen.pub.ccp.meta.reflect.model.ReflectRegisterModel;
import com.ralvafen.pub.ccp.meta.reflect.service.EntityReflectService;
import com.ralvafen.pub.ccp.util.DispatchTransactionAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Accept EntityForm, initialize the view page. The entry for this action is
 * from the main menu.
 * 
 */
public class EntityRegisterAction extends DispatchTransactionAction {
    /**
     * Request attribute name under which checkClass and registerEntity hand the List of
     * ReflectRegisterModel to the registerEntity page.
     */
    public static String MODEL_LIST_KEY = "MODEL_LIST_KEY";

    /**
     * Here to initialize the adding entity page, all select box value will be
     * null. This is entry of adding entity from main menu.
     */
    public ActionForward addEntity(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        // Clearing all four selection values makes the add page start with empty drop-downs
        // instead of whatever values the form carried in.
        EntityForm boForm = (EntityForm) form;
        boForm.setModule(null);
        boForm.setCategory(null);
        boForm.setDomain(null);
        boForm.setClassName(null);

        return mapping.findForward("addEntity");
    }

    public ActionForward checkClass(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws ClassCastException, ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        // The model is only a set of criteria, holding the class name and the resolved category
        // id, for listClass to build the candidate list from.
        ReflectRegisterModel model = new ReflectRegisterModel();

        EntityForm boForm = (EntityForm) form;
        // A rejected name stops here, before any listing, and no MODEL_LIST_KEY attribute is set.
        if (!EntityReflectService.checkClass(boForm.getClassName())) {
            setErrorMessage("Class " + boForm.getClassName()
                    + " does not exist.", request);
            return mapping.findForward("registerEntity");
        }
        model.setClassName(boForm.getClassName());
        model.setCategoryId(boForm.getRealCategoryId());
        List<ReflectRegisterModel> models = EntityReflectService
                .listClass(model);
        // listClass reports an already registered class as null rather than an empty list; that
        // null is still stored under MODEL_LIST_KEY below, so the page must handle a missing list.
        if (models == null) {
            setErrorMessage("This class has been registered.", request);
        }
        request.setAttribute(MODEL_LIST_KEY, models);
        return mapping.findForward("registerEntity");
    }

    public ActionForward registerEntity(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // Registers all selected entities at once.

        EntityForm boForm = (EntityForm) form;

        // The category id is read once and put on every model, so all classes in one submission go
        // into the same category.
        String categoryId = boForm.getRealCategoryId();

        // One "hClassName" value per selected class; the per-class fields are read from parameters
        // prefixed with that class name, e.g. "a.B_name". If no class is selected this is null and
        // the page is shown again with an error.
        String[] classNames = request.getParameterValues("hClassName");
        if (classNames == null) {
            setErrorMessage("No class is selected.", request);
            return mapping.findForward("registerEntity");
        }
        List<ReflectRegisterModel> models = new ArrayList<ReflectRegisterModel>(
                classNames.length);
        for (String className : classNames) {
            ReflectRegisterModel model = new ReflectRegisterModel();
            model.setClassName(className);
            // A missing parameter leaves that field null; no blank check happens in this loop.
            model.setName(request.getParameter(className + "_name"));
            model.setLabel(request.getParameter(className + "_label"));
            model.setDescription(request.getParameter(className
                    + "_description"));
            model.setCategoryId(categoryId);
            models.add(model);
        }
        // Check the entities again before registering them.
        String error = EntityReflectService.checkEntities(models);
        // A non-null result is the message to show. The models built above are put back under
        // MODEL_LIST_KEY so the page can show what was entered, and nothing is saved.
        if (error != null) {
            setErrorMessage(error, request);
            request.setAttribute(MODEL_LIST_KEY, models);
            return mapping.findForward("registerEntity");
        }

        // Reached only when checkEntities returned null; the category id is passed along with
        // models that already carry it.
        EntityReflectService.registerEntities(models, categoryId);

        return mapping.findForward("registerEntitySuc");
    }

    public ActionForward updateEntity(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // Name and category stay unset; only class name, label and description reach updateEntity,
        // with label and description read straight from request parameters rather than from the
        // form.
        ReflectRegisterModel model = new ReflectRegisterModel();

        model.setClassName(((EntityForm) form).getClassName());
        model.setLabel(request.getParameter("label"));
        model.setDescription(request.getParameter("description"));

        EntityReflectService.updateEntity(model);

        return mapping.findForward("updateEntity");
    }

    @Override
    protected ActionForward defaultAction(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Returns the same forward as addEntity but leaves the form's selections as they are.
        return mapping.findForward("addEntity");
    }
}
