/*
 * Removes the table definitions ticked on the delete page, then redirects to that page with a
 * message in the info parameter.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ds.TableDefDS;
import com.ralvafen.pub.query.config.ds.TableDefDSImp;
import com.ralvafen.pub.query.config.form.DelTabDefActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DelTabDefAction extends GenericAction {
	private static TableDefDS dsImper = new TableDefDSImp();

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DelTabDefActionForm forms = (DelTabDefActionForm) form;
		String info = "";
		try {
			// The ticked names go through as one array, in the order the form gives them.
			dsImper.remove(forms.getIs_del());
			info = "succeed in delete table definition!!";
		} catch (Exception ex) {
			info = ex.getMessage();
			throw ex;
		}
		// The redirect means a refresh reloads the list and does not run the delete again.
		return new ActionForward("", mapping.findForward("del.tab.def")
				.getPath()
				+ "?info=" + info, true, true);
	}

}
