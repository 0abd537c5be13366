/*
 * Struts dispatch actions for browsing and creating business objects. They fill BOForm or request
 * attributes from BOService and the category service, then pick a named forward. Category ids are
 * expanded through getCategoryArray, whose result is read as index 0 domain, 1 module and 2
 * category, so it must have at least three elements. doNext checks the add form before the next
 * step, and searchEntity lists entities for that step.
 */
package com.ralvafen.pub.ccp.meta.action;

import com.ralvafen.pub.ccp.meta.form.BOForm;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.service.BOService;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BOAction extends DispatchAction {
	/**
	 * Request attribute names under which lists are stored for the views.
	 */
	public final static String BO_LIST_KEY = "BO_LIST_KEY";
	public final static String ENTITY_LIST_KEY = "ENTITY_LIST_KEY";
	public static String PROPERTIES_LIST_KEY = "PROPERTIES_LIST_KEY";
	public static String METHOD_LIST_KEY = "METHOD_LIST_KEY";

	public ActionForward addBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		BOForm boForm = (BOForm) form;

		// Clears these five fields so a new BO starts from empty values; description and entity id
		// keep their current values.
		boForm.setLabel(null);
		boForm.setModule(null);
		boForm.setName(null);
		boForm.setCategory(null);
		boForm.setDomain(null);
		return mapping.findForward("addBO");
	}

	public ActionForward viewBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		BOForm boForm = (BOForm) form;
		// Loads the BO by the id already on the form; the BO must have an entity and a category,
		// since both are dereferenced.
		BizObjectMeta bo = BOService.loadBO(boForm.getBoId());
		boForm.setDescription(bo.getDescription());
		boForm.setLabel(bo.getLabel());
		boForm.setName(bo.getName());
		boForm.setEntityId(bo.getEntityMeta().getIdentifier());
		String[] categoryParts = CCPServiceFactory.getInstance(
				ICategoryService.class).getCategoryArray(
				bo.getCategory().getIdentifier());
		boForm.setCategory(categoryParts[2]);
		boForm.setDomain(categoryParts[0]);
		boForm.setModule(categoryParts[1]);
		// Properties and methods go to the request, not the form, for the view to list.
		request.setAttribute(PROPERTIES_LIST_KEY, bo.getProperties());
		request.setAttribute(METHOD_LIST_KEY, bo.getMethods());
		return mapping.findForward("viewBO");
	}

	public ActionForward doNext(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// checkBO returns null when the form passes, and otherwise a message that is shown back on
		// the add page.
		String ret = BOService.checkBO((BOForm) form);
		if (ret != null) {
			setErrorMessage(ret, request);
			return mapping.findForward("addBO");
		}
		return mapping.findForward("doNext");
	}

	public ActionForward doPrev(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("doPrev");
	}

	public ActionForward searchBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Searches only when doIt is present, so a request without it just shows the page with no
		// result list.
		if (request.getParameter("doIt") != null) {
			List<BOModel> bos = listBO(form);
			request.setAttribute(BO_LIST_KEY, bos);
		}
		return mapping.findForward("searchBO");
	}

	public ActionForward listBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		List<BOModel> bos = listBO(form);
		request.setAttribute(BO_LIST_KEY, bos);
		return mapping.findForward("listBO");
	}

	private List<BOModel> listBO(ActionForm form)
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException, Exception {
		CCPServiceFactory.getInstance(ICategoryService.class).getCategories();
		List<BOModel> bos = BOService.searchBO((BOForm) form);
		// Fills category, domain and module on each returned model from its category id; the
		// models are changed in place.
		for (BOModel model : bos) {
			String[] categoryParts = CCPServiceFactory.getInstance(
					ICategoryService.class).getCategoryArray(
					model.getCategoryId());
			model.setCategory(categoryParts[2]);
			model.setDomain(categoryParts[0]);
			model.setModule(categoryParts[1]);
		}
		return bos;
	}

	public ActionForward searchEntity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (request.getParameter("doIt") != null) {
			BOForm boForm = (BOForm) form;
			// Runs only when doIt is present; it lists entities of the form's entity category,
			// splits each category id the same way listBO does, and always forwards to doNext.
			Collection<BOModel> bos = BOService.listEntities(boForm
					.getRealEntityCategoryId(), boForm);
			for (BOModel model : bos) {
				String[] categoryParts = CCPServiceFactory.getInstance(
						ICategoryService.class).getCategoryArray(
						model.getCategoryId());
				model.setCategory(categoryParts[2]);
				model.setDomain(categoryParts[0]);
				model.setModule(categoryParts[1]);
			}
			request.setAttribute(ENTITY_LIST_KEY, bos);
		}
		return mapping.findForward("doNext");
	}

	public ActionForward welcome(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("welcome");
	}

	/**
	 * Uses the same welcome forward as the welcome method.
	 */
	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("welcome");
	}

}
