/*
 * Struts dispatch actions for the metadata pages: viewCategory copies a category's details into
 * MetaForm and picks a level string for the view, and setWindowSize stores the browser's size in
 * the session and redirects back. The redirect target comes from a request parameter and is used
 * only when isLocalTarget accepts it; otherwise the context root is used.
 */
package com.ralvafen.pub.ccp.meta.action;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.ccp.meta.form.MetaForm;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.util.DispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MetadataAction extends DispatchAction {

	private Log log = Log.getLogger(getClass());

	public ActionForward viewCategory(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		MetaForm mForm = (MetaForm) form;
		String id = mForm.getRealCategoryId();
		ICategoryService service = CCPServiceFactory
				.getInstance(ICategoryService.class);
		CategoryMeta domain = service.getCategoryMeta(id);
		
		mForm.setName(domain.getName());
		mForm.setLabel(domain.getLabel());
		mForm.setDescription(domain.getDescription());

		String cateType;
		
		// DOMAIN and MODULE each get their own string; any other level gets the third.
		if(domain.getCategoryLevel().equals(CategoryLevel.DOMAIN)){
			cateType= "MSG_CCP_1000000240";
		}else if(domain.getCategoryLevel().equals(CategoryLevel.MODULE)){
			cateType= "MSG_CCP_1000000241";
		}else{
			cateType= "MSG_CCP_1000000320";
		}
		request.setAttribute("cateTypeString", cateType);
		
		return mapping.findForward("viewDomain");
	}

	public ActionForward welcome(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		return mapping.findForward("welcomePage");
	}
	
	public ActionForward setWindowSize(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String height = request.getParameter("TOTAL_HEIGHT");
		String width = request.getParameter("TOTAL_WIDTH");
		log.debug("GET Browser height is " + height);
		// parseInt throws NumberFormatException when a parameter is missing or is not a whole
		// number, so both must be sent.
		Integer heightValue = Integer.parseInt(height);
		Integer widthValue = Integer.parseInt(width);
		request.getSession().setAttribute("TOTAL_HEIGHT", heightValue);
		request.getSession().setAttribute("TOTAL_WIDTH", widthValue);
		String from = request.getParameter("fromPage");
		// A rejected or missing fromPage falls back to the application root.
		if (!isLocalTarget(from)) {
			from = request.getContextPath() + "/";
		}
		response.sendRedirect(WebUtil.addRequestToken(from,request));
		// Null tells Struts that the redirect has already handled the response.
		return null;

	}

	private static boolean isLocalTarget(String target) {
		if (target == null || target.trim().length() == 0) {
			return false;
		}
		String t = target.trim();
		for (int i = 0; i < t.length(); i++) {
			if (t.charAt(i) < 0x20 || t.charAt(i) == '\\') {
				return false;
			}
		}
		if (t.startsWith("//")) {
			return false;
		}
		int colon = t.indexOf(':');
		if (colon < 0) {
			return true;
		}
		for (int i = 0; i < colon; i++) {
			char c = t.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				return true;
			}
		}
		return false;
	}

	@Override
	protected ActionForward defaultAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("metadataMain");
	}
}
