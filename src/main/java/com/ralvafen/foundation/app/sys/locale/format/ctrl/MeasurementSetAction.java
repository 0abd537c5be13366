/*
 * Handles one request that shows and saves the measurement type of a region or organisation, with
 * category "1" using the region service calls and "2" the organisation ones. A save that carries
 * an mTypeId writes it in its own UserTransaction, which is rolled back and the exception rethrown
 * on failure. Every request then reads the current type back as defTypeId for the view.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.ds.MeasurementSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.MeasurementSetServiceImpl;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MeasurementSetAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MeasurementSetService measurementSetService = new MeasurementSetServiceImpl();
		Long id = getLongPara("id", request);
		String category = getStringPara("category", request);
		String actionType = request.getParameter("actionType");
		if (!StringUtils.isNullOrEmpty(actionType)) {
			if ("save".equals(actionType)) {
				// Parsing here only gates the save. A missing mTypeId skips it, and a non-numeric
				// one throws NumberFormatException before anything is written.
				Long mTypeId = getLongPara("mTypeId", request);
				if (mTypeId != null) {
					addMeasureType(request, measurementSetService, category, id);
				}
			}
		}
		String defTypeId = getMeasureType(request, measurementSetService,
				category, id);
		request.setAttribute("defTypeId", defTypeId);
		request.setAttribute("id", id);
		request.setAttribute("category", category);
		return mapping.findForward("success");
	}

	/**
	 * Returns null for any other category, so defTypeId is then null.
	 */
	private String getMeasureType(HttpServletRequest request,
			MeasurementSetService measurementSetService, String category,
			Long id) throws Exception {
		if ("1".equals(category)) {
			return measurementSetService.getMeasureTypeByRegionVSItem(id);
		} else if ("2".equals(category)) {
			return measurementSetService.getMeasureTypeByOrgVSItem(id);
		}
		return null;
	}

	private void addMeasureType(HttpServletRequest request,
			MeasurementSetService measurementSetService, String category,
			Long id) throws Exception {
		// The same parameter is read again as trimmed text, because the service takes the type as
		// a String.
		String measureType = getStringPara("mTypeId", request);
		if ("1".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				measurementSetService.addRegionMeasureParam(id, measureType);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				measurementSetService.addOrgMeasureParam(id, measureType);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}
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
}
