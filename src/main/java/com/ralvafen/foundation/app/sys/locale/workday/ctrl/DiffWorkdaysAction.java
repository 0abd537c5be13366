/*
 * Struts action that asks the service which days of a month differ for a region or an
 * organization. It marks each returned record with a Y/N workday label and puts the list, year and
 * month into request attributes for the view. It forwards to "no_desc_needed" when nothing differs
 * and to "success" otherwise.
 */
package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysService;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysServiceImpl;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DiffWorkdaysAction extends GenericAction {
	private WorkdaysService service = new WorkdaysServiceImpl();

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DiffWorkdaysForm dForm = (DiffWorkdaysForm) form;

		// A null form skips every attribute and still forwards to "success".
		if (null != dForm) {
			LinkedList list = null;
			// Category "1" selects the region branch; every other value, including null, falls
			// through to the organization branch. Only the matching id attribute is set.
			if ("1".equals(dForm.getCategory())) { // region workday
				list = service.diffWorkdaysOfRegion(dForm.getRegionId(), dForm
						.getHiddenYear(), dForm.getHiddenMonth(), dForm
						.getDays());
				request.setAttribute("regionId", dForm.getRegionId());
			} else {
				list = service.diffWorkdaysOfOrg(dForm.getOrgId(), dForm
						.getHiddenYear(), dForm.getHiddenMonth(), dForm
						.getDays());
				request.setAttribute("orgId", dForm.getOrgId());
			}
			// This mutates the records in place, so the service's list itself carries the Y/N
			// labels into the request.
			list = (LinkedList) populateDataSource(list);
			request.setAttribute("category", dForm.getCategory());
			request.setAttribute("especial", list);
			request.setAttribute("year", "" + dForm.getHiddenYear());
			request.setAttribute("month", "" + dForm.getHiddenMonth());

			// An empty diff list, for example a month whose submitted days match the stored
			// calendar, routes to a page that needs no descriptions.
			if (list.size() == 0) {
				return mapping.findForward("no_desc_needed");
			}
		}

		return mapping.findForward("success");
	}

	/**
	 * 
	 * Sets the Y/N workday description on each vo.
	 * 
	 * @param dataSrc
	 * 
	 * @return the same collection
	 * 
	 */
	private Collection populateDataSource(Collection dataSrc) {
		// dataSrc must be non-null because iterator() is called on it directly. Every element must
		// be an EspecialDayVO, or the cast fails.
		Iterator itr = dataSrc.iterator();
		while (itr.hasNext()) {
			EspecialDayVO vo = (EspecialDayVO) itr.next();

			if (vo.isWorkday()) {
				vo.setIsWorkDayDesc("Y");
			} else {
				vo.setIsWorkDayDesc("N");
			}
		}
		return dataSrc;
	}
}
