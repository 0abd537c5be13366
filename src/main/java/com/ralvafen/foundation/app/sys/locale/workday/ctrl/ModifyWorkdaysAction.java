/*
 * Struts action that rebuilds special-day records from the form's parallel arrays. It saves them
 * for one month of a region or organization inside a user transaction. The submitted list is
 * echoed back in request attributes.
 */
package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.dao.WorkdaysDaoImpl;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysService;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysServiceImpl;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Date;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModifyWorkdaysAction extends GenericAction {
	private WorkdaysService service = new WorkdaysServiceImpl();

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ModifyWorkdaysForm mForm = (ModifyWorkdaysForm) form;
		LinkedList list = new LinkedList();
		String[] especialDay = mForm.getEspecialDay();
		boolean[] workday = mForm.getWorkday();
		String[] dateDesc = mForm.getDateDesc();

		// The arrays are read by the same index i, so workday and dateDesc must be at least as
		// long as especialDay. The form's validate demands equal lengths.
		if (especialDay != null) {
			for (int i = 0; i < especialDay.length; i++) {
				EspecialDayVO item = new EspecialDayVO();

				// The submitted day string is parsed and then reformatted with the DAO's pattern,
				// so stored keys share one format.
				Date date = DateFormat.toDate(especialDay[i]);
	
				// java.text.DateFormat is not thread-safe, so each use works on a clone of the
				// shared static instance.
				java.text.DateFormat dayFormat = (java.text.DateFormat) WorkdaysDaoImpl.dateFormat.clone();
				item.setEspecialDay(dayFormat.format(date));
				item.setWorkday(workday[i]);
				item.setDateDesc(dateDesc[i]);
				list.add(item);
			}
		}
		UserTransaction trans = Trans.getUserTransaction();

		// Any exception from the service rolls back and is rethrown, so no request attributes are
		// set on failure.
		try {
			trans.begin();
			if ("1".equals(mForm.getCategory())) {
				service.modifyWorkdaysOfRegion(mForm.getRegionId(), mForm
						.getHiddenYear(), mForm.getHiddenMonth(), list);
				request.setAttribute("regionId", mForm.getRegionId());
			} else {
				service.modifyWorkdaysOfOrg(mForm.getOrgId(), mForm
						.getHiddenYear(), mForm.getHiddenMonth(), list);
				request.setAttribute("orgId", mForm.getOrgId());
			}
			trans.commit();
		} catch (Exception e) {
			trans.rollback();
			throw e;
		}

		// These attributes show what was submitted, not a fresh read from storage.
		request.setAttribute("category", mForm.getCategory());
		request.setAttribute("especial", list);
		request.setAttribute("year", "" + mForm.getHiddenYear());
		request.setAttribute("month", "" + mForm.getHiddenMonth());

		return mapping.findForward("success");
	}
}
