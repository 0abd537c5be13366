/*
 * Looks up one style-sheet type by the cssType parameter and forwards it, with the raw parameter,
 * to the type maintain page. A non-numeric or missing cssType makes the Long constructor throw
 * NumberFormatException before any lookup.
 */
package com.ralvafen.foundation.app.favor.tool.css;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.app.favor.ds.FavorTypes;
import com.ralvafen.foundation.app.favor.ds.css.CssFavorDS;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssTypeBO;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CssTypeQueryAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String cssType = request.getParameter("cssType");
		// Passed on as posted, before parsing, so the page sees exactly the submitted string.
		request.setAttribute("cssType", cssType);
		CssFavorDS ds = (CssFavorDS) FavorDSFactory
				.getConcreteFavorDS(FavorTypes.CSS);
		TCssTypeBO bo = ds.getCssTypeInfoByTypeID(new Long(cssType));
		request.setAttribute("resultData", bo);

		return mapping.findForward("cssTypeMaintain");
	}

}
