/*
 * Handles one request for the date and time format settings of a region or an organisation. The
 * category parameter chooses the route: "1" uses the region service calls and "2" the organisation
 * ones. When actionType is add or update, the submitted form is copied into a DateVsTimeVO and
 * each of its six patterns is test-compiled with SimpleDateFormat before the write runs in its own
 * UserTransaction. Delete removes the row named by roLangIdSelected. Every request then reloads
 * the list for the id and picks one entry to show, and puts both on the request.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.ds.DateVsTimeSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.DateVsTimeSetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.DateVsTimeVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DateVsTimeSetAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		DateVsTimeSetService dateVsTimeSetService = new DateVsTimeSetServiceImpl();
		Long id = getLongPara("id", request);
		String category = getStringPara("category", request);
		String actionType = request.getParameter("actionType");
		DateVsTimeVO vo = null;
		// Without an actionType the request only loads and displays, and no form is read.
		if (!StringUtils.isNullOrEmpty(actionType)) {
			vo = parseForm((DateVsTimeSetForm) form);
			if ("add".equals(actionType)) {
				// The submitted values go on the request before validation, so they stay there if
				// checkDateVsTimeFormat throws. On success they are later replaced by the entry
				// chosen for display.
				request.setAttribute("dVsTVO", vo);
				checkDateVsTimeFormat(vo, request);
				addDateVsTime(request, vo, dateVsTimeSetService, category, id);
			}
			if ("update".equals(actionType)) {
				request.setAttribute("dVsTVO", vo);
				checkDateVsTimeFormat(vo, request);
				updateDateVsTime(request, vo, dateVsTimeSetService, category, id);
			}
			if ("delete".equals(actionType)) {
				deleteDateVsTime(request, dateVsTimeSetService, category, id);
			} 
		}
		// The list is reloaded after any change so that it reflects the add, update or delete just
		// made.
		List<DateVsTimeVO> dVsTList = getDateVsTimeList(request,
				dateVsTimeSetService, category, id);
		DateVsTimeVO dVsTVO = getDateVsTime(request, dateVsTimeSetService,
				category, dVsTList, actionType);
		request.setAttribute("dVsTList", dVsTList);
		request.setAttribute("dVsTVO", dVsTVO);
		request.setAttribute("id", id);
		request.setAttribute("category", category);
		return mapping.findForward("success");
	}
	/**
	 * Chooses the entry shown for editing. With a roLangIdSelected parameter, and not after a
	 * delete because that row was just removed, it is fetched by that id and may be null for a
	 * category other than "1" or "2". Otherwise it is the first list entry, or an empty
	 * DateVsTimeVO when the list is null or empty.
	 */
	private DateVsTimeVO getDateVsTime(HttpServletRequest request,
			DateVsTimeSetService dateVsTimeSetService, String category,
			List<DateVsTimeVO> dVsTList, String actionType) throws Exception {
		DateVsTimeVO dateVsTimeVO = null;
		Long roLangId = getLongPara("roLangIdSelected", request);
		request.setAttribute("roLangIdSelected", roLangId);
		if (roLangId != null && !("delete".equals(actionType))) {
			if ("1".equals(category)) {
				dateVsTimeVO = dateVsTimeSetService
						.getDateVsTimeByRegionLang(roLangId);
			} else if ("2".equals(category)) {
				dateVsTimeVO = dateVsTimeSetService
						.getDateVsTimeByOrgLang(roLangId);
			}
			return dateVsTimeVO;
		}
		if (dVsTList != null && dVsTList.size() > 0) {
			return dVsTList.get(0);
		} else {
			return new DateVsTimeVO();
		}

	}

	/**
	 * Returns null for any category other than "1" or "2", and getDateVsTime treats that like an
	 * empty list.
	 */
	private List getDateVsTimeList(HttpServletRequest request,
			DateVsTimeSetService dateVsTimeSetService, String category, Long id)
			throws Exception {
		if ("1".equals(category)) {
			return dateVsTimeSetService.getDateVsTimeListByRegion(id);
		} else if ("2".equals(category)) {
			return dateVsTimeSetService.getDateVsTimeListByOrg(id);
		}
		return null;
	}
	public void addDateVsTime(HttpServletRequest request, DateVsTimeVO vo,
			DateVsTimeSetService dateVsTimeSetService, String category, Long id)
			throws Exception {
		if ("1".equals(category)) {
			// If the language is already set for this region, the add is skipped silently and
			// nothing is reported to the caller.
			if (dateVsTimeSetService.isExistInRegion(vo.getLangId(), id))
				return;
			vo.setRegionId(id);
			// Each write runs in its own transaction. On any failure it is rolled back and the
			// exception is rethrown, so the request fails rather than forwarding to success.
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				dateVsTimeSetService.addRegionDateVsTime(vo);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			if (dateVsTimeSetService.isExistInOrg(vo.getLangId(), id))
				return;
			vo.setOrgId(id);
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				dateVsTimeSetService.addOrgDateVsTime(vo);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}

	/**
	 * Unlike add, there is no existence check: the VO gets the region or organisation id and the
	 * service updates it. Other categories do nothing.
	 */
	public void updateDateVsTime(HttpServletRequest request, DateVsTimeVO vo,
			DateVsTimeSetService dateVsTimeSetService, String category, Long id)
			throws Exception {
		if ("1".equals(category)) {
			vo.setRegionId(id);
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				dateVsTimeSetService.updateRegionDateVsTime(vo);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			vo.setOrgId(id);
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				dateVsTimeSetService.updateOrgDateVsTime(vo);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}

	public void deleteDateVsTime(HttpServletRequest request,
			DateVsTimeSetService dateVsTimeSetService, String category, Long id)
			throws Exception {
		// The row to delete comes from roLangIdSelected rather than id, and without that parameter
		// the delete is a no-op.
		Long roLangId = getLongPara("roLangIdSelected", request);
		if (roLangId == null) {
			return;
		}
		if ("1".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				dateVsTimeSetService.deleteRegionDateVsTime(roLangId);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				dateVsTimeSetService.deleteOrgDateVsTime(roLangId);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}
	/**
	 * Runs all six pattern checks and joins their messages, so one exception lists every bad
	 * pattern. For example, two failures give "labelA:msgA;labelB:msgB;". It only ever returns
	 * null, and errors surface as the thrown AppException.
	 */
	private String checkDateVsTimeFormat(DateVsTimeVO vo,
			HttpServletRequest request) {
		if (vo == null) {
			return null;
		}
		StringBuffer sBf = new StringBuffer();
		String err = checkFormat(vo.getShortDateFormat(), request,
				"MSG_901121989");
		if (err != null) {
			sBf.append(err);
		}
		err = checkFormat(vo.getLongDateFormat(), request, "MSG_901121990");
		if (err != null) {
			sBf.append(err);
		}
		err = checkFormat(vo.getTimeFormat(), request, "MSG_901121991");
		if (err != null) {
			sBf.append(err);
		}
		err = checkFormat(vo.getFullDateFormat(), request, "MSG_901121992");
		if (err != null) {
			sBf.append(err);
		}
		err = checkFormat(vo.getLongYearMonthFormat(), request, "MSG_901121993");
		if (err != null) {
			sBf.append(err);
		}
		err = checkFormat(vo.getShortYearMonthFormat(), request,
				"MSG_901121994");
		if (err != null) {
			sBf.append(err);
		}
		if (sBf.length() > 0) {
			throw new AppException(200909161642L, sBf.toString());
		}
		return null;
	}

	private String checkFormat(String dateStr, HttpServletRequest request,
			String strId) {
		try {
			// The constructor rejects an invalid pattern with IllegalArgumentException and a null
			// one with NullPointerException. Formatting the current date exercises the pattern
			// once more. Any failure becomes the localised label, a colon, the exception message
			// and a semicolon.
			SimpleDateFormat format = new SimpleDateFormat(dateStr);
			format.format(new Date());
		} catch (Exception e) {
			String errmsg = StringResource.getStringData(strId, request);
			errmsg = errmsg + ":" + e.getMessage() + ";";
			return errmsg;
		}
		return null;
	}
	/**
	 * Returns null when the parameter is absent. A present but blank or non-numeric value throws
	 * NumberFormatException from the Long constructor.
	 */
	private Long getLongPara(String para, HttpServletRequest request) {
		para = request.getParameter(para);
		if (para != null) {
			return new Long(para.trim());
		}
		return null;
	}

	private String getStringPara(String para, HttpServletRequest request) {
		para = request.getParameter(para);
		if (para != null) {
			return para.trim();
		}
		return null;
	}
	/**
	 * Copies only the language ids and the six format patterns. The region or organisation id is
	 * set later by the add or update method.
	 */
	private DateVsTimeVO parseForm(DateVsTimeSetForm form) {
		DateVsTimeVO vo = new DateVsTimeVO();
		vo.setLangId(form.getLangId());
		vo.setRoLangId(form.getRoLangId());
		vo.setFullDateFormat(form.getFullDateFormat());
		vo.setLongDateFormat(form.getLongDateFormat());
		vo.setLongYearMonthFormat(form.getLongYearMonthFormat());
		vo.setShortDateFormat(form.getShortDateFormat());
		vo.setShortYearMonthFormat(form.getShortYearMonthFormat());
		vo.setTimeFormat(form.getTimeFormat());
		return vo;
	}
}
