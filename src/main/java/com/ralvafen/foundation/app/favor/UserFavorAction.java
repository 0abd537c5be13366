/*
 * Handles a Struts dispatch request that records the user's chosen CSS type. It reads the cssType
 * parameter and parses it as a Long, then passes it to the CSS favor service, which updates both
 * the session user and the database. It then forwards to the home page.
 */
package com.ralvafen.foundation.app.favor;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.app.favor.ds.FavorTypes;
import com.ralvafen.foundation.app.favor.ds.IFavorDS;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 描述:如果用户表现出对某种偏爱的行为时，将进行存储 <br>
 */
public class UserFavorAction extends DispatchAction {
	/**
	 * 选择某种样式，并入库
	 */
	public ActionForward chooseFavorCss(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws NumberFormatException,
			Exception {
		String cssType=request.getParameter(UserFavorConstant.CSS_TYPE);
		if(!StringUtils.isNullOrEmpty(cssType)){
			IFavorDS ds = FavorDSFactory.getConcreteFavorDS(FavorTypes.CSS);
			// A non-numeric value such as "abc" throws NumberFormatException out of this method
			// before any session or database change is made.
			Long type=new Long(cssType);
			Object favor=type;
			ds.updateCurrentUserFavor(favor, request);
		}
		return GenericAction.getHomeForward();
	}
}
