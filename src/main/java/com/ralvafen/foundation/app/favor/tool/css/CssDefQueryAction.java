/*
 * Loads the style-sheet definitions of one cssType for the maintain page. Unless told otherwise,
 * it also pads the list with an entry for each used language that has no definition yet. The
 * padded entries carry only type and language, so their URL is null.
 */
package com.ralvafen.foundation.app.favor.tool.css;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.app.favor.ds.FavorTypes;
import com.ralvafen.foundation.app.favor.ds.css.CssFavorDS;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssDefBO;
import com.ralvafen.foundation.app.language.bo.TLanguageBO;
import com.ralvafen.foundation.app.language.dao.TLanguageDAO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CssDefQueryAction extends GenericAction {
	
	private static Log logger = Log.getLogger(CssDefQueryAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String cssType = request.getParameter("cssType");
		CssFavorDS ds = (CssFavorDS) FavorDSFactory
				.getConcreteFavorDS(FavorTypes.CSS);
		List list = ds.getCssDefsInfoByCssTypeID(new Long(cssType));
		
		String showFlag = request.getParameter("showAllLang");
		// Padding is skipped only for the exact value showAlllang_N; a missing or different value
		// adds the missing languages.
		if(!"showAlllang_N".equals(showFlag)){
			addAvalibaleLanguage(list, new Long(cssType));
		}
		
		request.setAttribute("resultData", list);
		return mapping.findForward("cssDefMaintain");
	}

	
	/**
	 * Changes cssDefs in place, so the caller's list gains the new entries; existing entries keep
	 * their order and new ones are appended in the order the language search returns them.
	 */
	private void addAvalibaleLanguage(List cssDefs, Long cssType) throws Exception{
		if(logger.isDebugEnabled()){
			logger.debug(" Add all avalibale language");
		}
		
		TLanguageDAO dao = new TLanguageDAO();
		TLanguageBO bo = new TLanguageBO();
		
		bo.setUsed("Y");
		List usedLang = dao.search(bo);
		
		// Each contains call scans this list; e.g. definitions for en and fr, with en, fr and de
		// in use, append one entry, for de only.
		List cssDefLangIds = new ArrayList();
		
		Iterator iter = cssDefs.iterator();
		while(iter.hasNext()){
			TCssDefBO cssDefBO = (TCssDefBO)iter.next();
			cssDefLangIds.add(cssDefBO.getLangID());
		}
		
		iter = usedLang.iterator();
		while(iter.hasNext()){
			TLanguageBO langBO = (TLanguageBO)iter.next();
			if(!cssDefLangIds.contains(langBO.getLangID())){
				TCssDefBO newCssDefBo = new TCssDefBO();
				newCssDefBo.setCssType(cssType);
				newCssDefBo.setLangID(langBO.getLangID());
				cssDefs.add(newCssDefBo);
			}
		}	
	}

}
