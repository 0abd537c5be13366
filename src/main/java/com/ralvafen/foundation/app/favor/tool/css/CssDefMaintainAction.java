/*
 * Replaces every style-sheet definition of one type with the rows posted in parallel cssType,
 * langID and cssURL arrays, then reloads that type's definitions for the page. The delete and the
 * inserts share one user transaction, the cache is cleared only after commit, and a failure rolls
 * back and rethrows.
 */
package com.ralvafen.foundation.app.favor.tool.css;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.app.favor.ds.FavorTypes;
import com.ralvafen.foundation.app.favor.ds.css.CssFavorDS;
import com.ralvafen.foundation.app.favor.ds.css.TCssDefDAO;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssDefBO;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CssDefMaintainAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The three arrays are read as parallel columns, so index i of each forms one row and they
		// must have equal length; only the first cssType value picks the rows to delete and
		// requery.
		String[] cssTypes = request.getParameterValues("cssType");
		String[] langIDs = request.getParameterValues("langID");
		String[] cssURLs = request.getParameterValues("cssURL");

		// update the data of T_CSS_DEF
		if (cssTypes.length != 0) {

			UserTransaction ut = Trans.getUserTransaction();
			TCssDefDAO dao = new TCssDefDAO();
			ut.begin();
			try {

				// delete the records with this cssType
				TCssDefBO conditionBO = new TCssDefBO();
				// Deleting by the first posted cssType alone assumes every posted row shares that
				// type; e.g. types [3,3] with langs [en,fr] delete all type-3 rows, then insert
				// two.
				conditionBO.setCssType(new Long(cssTypes[0]));
				dao.delete(conditionBO);
				// insert each record to this cssType
				for (int i = 0; i < cssTypes.length; i++) {
					TCssDefBO bo = new TCssDefBO();
					bo.setCssType(new Long(cssTypes[i]));
					bo.setLangID(langIDs[i]);
					bo.setCssURL(cssURLs[i]);
					dao.insert(bo);
				}
				ut.commit();

				// clear the cache
				Cache.clear("CACHE_CSS_DEF");

			} catch (Exception ex) {
				ex.printStackTrace();
				ut.rollback();
				throw ex;
			}
		}

		// requery t_css_def data and set it to resultData
		CssFavorDS ds = (CssFavorDS) FavorDSFactory
				.getConcreteFavorDS(FavorTypes.CSS);
		// Runs after commit, so the list reflects the rows just inserted.
		List list = ds.getCssDefsInfoByCssTypeID(new Long(cssTypes[0]));
		request.setAttribute("resultData", list);

		return mapping.findForward("success");
	}
}
