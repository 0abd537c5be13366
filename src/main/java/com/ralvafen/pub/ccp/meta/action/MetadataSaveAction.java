/*
 * Struts dispatch actions that change the category tree: they save or delete categories and delete
 * business objects and entities through CategoryService, reload through ServiceLoader, and write
 * the tree as XML. deleteCategory refuses reserved ids and categories with children by setting an
 * error message instead of deleting.
 */
package com.ralvafen.pub.ccp.meta.action;

import com.ralvafen.pub.ccp.meta.form.MetaSaveForm;
import com.ralvafen.pub.ccp.meta.metaservice.internal.ServiceLoader;
import com.ralvafen.pub.ccp.meta.service.CategoryService;
import com.ralvafen.pub.ccp.meta.tree.form.TreeForm;
import com.ralvafen.pub.ccp.meta.tree.service.TreeService;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MetadataSaveAction extends DispatchAction {

	/**
	 * Comma-separated category ids that deleteCategory refuses to delete.
	 */
	private String reserved = "claim.ass.FireClaim,pol,claim,hardware,universe,pol.newBiz,pol.endo,claim.ass,claim.pay,hardware.computer,hardware.screen,universe.MetaApiTest,pol.PolicyBenefit,pol.newBiz.FirePolicy";

	public ActionForward saveSubCategory(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		MetaSaveForm mForm = (MetaSaveForm) form;

		CategoryService.saveCategory(mForm);
		return mapping.findForward("saveSubCategory");
	}

	public ActionForward deleteCategory(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MetaSaveForm mForm = (MetaSaveForm) form;
		String cId = mForm.getRealCategoryId();
		// Checked with indexOf on the whole string, so any id that occurs as a substring is
		// refused too, for example pol.newBiz and also newBiz.
		if (reserved.indexOf(cId) > -1) {
			setErrorMessage("Don't delete this category.", request);
			return mapping.findForward("saveSubCategory");
		}
		CategoryMeta dc = CCPServiceFactory
				.getInstance(ICategoryService.class).getCategoryMeta(cId);
		// Only a category without sub-categories is deleted; otherwise the message names the id
		// and nothing is changed. Both paths return to saveSubCategory.
		if (dc.getSubCategory().size() > 0)
			setErrorMessage("Category " + cId
					+ " has children , can not be deleted.", request);
		else
			CategoryService.deleteCategory(mForm);
		return mapping.findForward("saveSubCategory");
	}

	public ActionForward deleteBO(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CategoryService.deleteBO((MetaSaveForm) form);
		return mapping.findForward("saveSubCategory");
	}

	public ActionForward deleteEntity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CategoryService.deleteEntity((MetaSaveForm) form);
		return mapping.findForward("saveSubCategory");
	}

	public ActionForward refresh(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Calls ServiceLoader.reload and returns to the same page as the other changes.
		ServiceLoader.reload();
		return mapping.findForward("saveSubCategory");
	}

	public ActionForward loadMetaDataTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The content type must be set before getWriter is called, because the writer's encoding
		// is fixed from then on.
		response.setContentType("text/xml;charset=utf-8");
		// Renders the domain template for the form into the response writer; returning null tells
		// Struts that no forward follows.
		TreeService.generateTree("/freeMarkerTemplate/category/domain",
				(TreeForm) form, request.getContextPath(), response.getWriter());

		flush(response);
		return null;
	}

	public ActionForward showTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("showTree");
	}

	public ActionForward welcome(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("welcomePage");
	}
	
	/**
	 * Flushes the writer so the generated XML is sent before the action returns.
	 */
	private void flush(HttpServletResponse response) throws IOException {
		response.getWriter().flush();
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("metadataMain");
	}

}
