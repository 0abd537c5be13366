/*
 * Struts action that loads the stored special days of one month for either a region or an
 * organization. The choice follows the form's category. It exposes the list, category, id, year
 * and month as request attributes for the "success" view.
 */
package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysService;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysServiceImpl;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for querying workdays.
 */

public class QueryWorkdaysAction extends GenericAction {
	private WorkdaysService service = new WorkdaysServiceImpl();

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		QueryWorkdaysForm cForm = (QueryWorkdaysForm) form;
		// A null form skips every attribute but still forwards to "success".
		if (null != cForm) {
			LinkedList<EspecialDayVO> list = null;
			// Category "1" queries by region. Anything else, null included, queries by
			// organization, and only the id that was used becomes an attribute.
			if ("1".equals(cForm.getCategory())) { // region workday
				list = service.getEspecialDaysOfRegion(cForm.getRegionId(),
						cForm.getYear(), cForm.getMonth());
				request.setAttribute("regionId", cForm.getRegionId());
			} else {
				list = service.getEspecialDaysOfOrg(cForm.getOrgId(), cForm
						.getYear(), cForm.getMonth());
				request.setAttribute("orgId", cForm.getOrgId());
			}
			request.setAttribute("category", cForm.getCategory());
			// Unlike the diff action, these records get no Y/N label, so their isWorkDayDesc keeps
			// whatever the service returned.
			request.setAttribute("especial", list);
			// Year and month are turned into strings by concatenation with an empty string.
			request.setAttribute("year", "" + cForm.getYear());
			request.setAttribute("month", "" + cForm.getMonth());
		}
		return mapping.findForward("success");
	}
}
