/*
 * Updates, deletes or creates a style-sheet type in one user transaction, chosen by the opType
 * parameter; any other value commits an empty transaction and still forwards to success. Delete
 * first moves users of the type to type 1, then removes its definitions, then the type itself.
 */
package com.ralvafen.foundation.app.favor.tool.css;

import com.ralvafen.foundation.app.favor.ds.css.TCssDefDAO;
import com.ralvafen.foundation.app.favor.ds.css.TCssTypeDAO;
import com.ralvafen.foundation.app.favor.ds.css.TUserExtProfileDAO;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssDefBO;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssTypeBO;
import com.ralvafen.foundation.app.favor.ds.css.bo.TUserExtProfileBO;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CssTypeMaintainAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String opType = request.getParameter("opType");
		String cssType = request.getParameter("cssType");
		String description = request.getParameter("description");

		TCssTypeDAO cssTypeDao = new TCssTypeDAO();
		UserTransaction ut = Trans.getUserTransaction();

		try {
			ut.begin();

			// update
			if ("opUpdate".equals(opType)) {
				// update the description
				cssTypeDao.update(description, new Long(cssType));
			}
			// delete
			else if ("opDelete".equals(opType)) {

				// update css_type data to default 1 of table t_user_ext_profile
				TUserExtProfileDAO userExtProfileDao = new TUserExtProfileDAO();
				// conditions selects the profiles to change and valuebo carries the new value, so
				// every profile using this type is switched to type 1 before the type is removed.
				TUserExtProfileBO conditions = new TUserExtProfileBO();
				TUserExtProfileBO valuebo = new TUserExtProfileBO();
				conditions.setCssType(new Long(cssType));
				valuebo.setCssType(new Long(1));
				userExtProfileDao.update(conditions, valuebo);

				// delete the T_CSS_DEF records of this type
				TCssDefDAO cssDefDao = new TCssDefDAO();
				// Definitions are removed before the type row, so none is left pointing at a
				// removed type.
				TCssDefBO cssDefBO = new TCssDefBO();
				cssDefBO.setCssType(new Long(cssType));
				cssDefDao.delete(cssDefBO);

				// delete this cssType
				cssTypeDao.delete(new Long(cssType));

				// Sets the same showAlllang_N value that CssDefQueryAction compares against to
				// skip language padding.
				request.setAttribute("showAllLang", "showAlllang_N");

			} else if ("opAdd".equals(opType)) {
				TCssTypeBO bo = new TCssTypeBO();
				bo.setDescription("");
				// The new type starts with an empty description; the DAO returns its key as a
				// string, which is parsed back to fetch the stored row and pass both to the view.
				String newCssType = cssTypeDao.insert$returnCssType(bo);

				bo = null;
				bo = cssTypeDao.search(new Long(newCssType)).get(
						0);
				request.setAttribute("resultData", bo);
				request.setAttribute("cssType", newCssType);
			}

			ut.commit();
		} catch (Exception ex) {
			ut.rollback();
			throw ex;
		}

		return mapping.findForward("success");
	}

}
