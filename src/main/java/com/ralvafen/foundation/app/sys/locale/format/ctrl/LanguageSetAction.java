/*
 * Handles one request that manages the languages assigned to a region or organisation, with
 * category "1" routing to the region service calls and "2" to the organisation ones. An actionType
 * of add, defaultSave or delete triggers one write. Each write is wrapped in its own
 * UserTransaction, which is rolled back and the exception rethrown on failure. Every request then
 * reloads the assigned languages and a WHERE fragment. Both go on the request, with id and
 * category, before forwarding to success.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.ds.LanguageSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.LanguageSetServiceImpl;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LanguageSetAction extends GenericAction {

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		LanguageSetService languageSetService = new LanguageSetServiceImpl();
		Long id = getLongPara("id", request);
		String category = getStringPara("category", request);
		String actionType = request.getParameter("actionType");
		// An empty or missing actionType means the request only displays.
		if (actionType != null && !("".equals(actionType))) {

			if ("add".equals(actionType)) {
				addLanguage(request, languageSetService, id, category);
			}
			if ("defaultSave".equals(actionType)) {
				saveDefaultLanguage(request, languageSetService, id,
						category);
			}
			if ("delete".equals(actionType)) {
				deleteLanguage(request, languageSetService, category);
			}
		}
		List langsList = getLangsList(languageSetService, id, category);
		request.setAttribute("sqlWhere", getSqlWhere(languageSetService, id,
				category));
		request.setAttribute("langsList", langsList);
		request.setAttribute("id", id);
		request.setAttribute("category", category);
		return mapping.findForward("success");
	}

	/**
	 * Builds the condition string stored as sqlWhere. Category "1" always gives USED='Y'. Category
	 * "2" gives the same when the view returns no region id for the organisation, and otherwise a
	 * subquery that limits lang_id to the languages of that organisation's region. Any other
	 * category gives an empty string.
	 */
	private String getSqlWhere(LanguageSetService languageSetService,
			Long id, String category) throws Exception {
		String sqlWhere = "";
		if ("1".equals(category)) {
			sqlWhere = " USED='Y' ";
		} else if ("2".equals(category)) {
			String regionId = languageSetService.getRegionIdFromView(id);
			if (StringUtils.isNullOrEmpty(regionId)) {
				sqlWhere = " USED='Y' ";
			} else {
				sqlWhere = " lang_id in (select distinct a.language_id from t_regions_lang a,v_iab_org b where a.region_id=b.region_id and b.ORG_ID="
						+ id + " ) ";
			}
		}
		return sqlWhere;
	}

	/**
	 * Returns null for categories other than "1" or "2".
	 */
	private List getLangsList(LanguageSetService languageSetService, Long id,
			String category) throws Exception {
		if ("1".equals(category)) {
			return languageSetService.getLanguagesByRegionId(id);
		} else if ("2".equals(category)) {
			return languageSetService.getLanguagesByOrgId(id);
		}
		return null;
	}

	private void addLanguage(HttpServletRequest request,
			LanguageSetService languageFormatService, Long id, String category)
			throws Exception {

		String languageId = getStringPara("languageId", request);
		// A missing or empty languageId makes the add a no-op, as does a language already present
		// for the region or organisation.
		if (StringUtils.isNullOrEmpty(languageId)) {
			return;
		}
		if ("1".equals(category)) {
			if (languageFormatService.isExistInRegion(languageId, id)) {
				return;
			}
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				languageFormatService.addRegionLanguage(languageId, id);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			if (languageFormatService.isExistInOrg(languageId, id)) {
				return;
			}
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				languageFormatService.addOrgLanguage(languageId, id);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}

	private void saveDefaultLanguage(HttpServletRequest request,
			LanguageSetService languageFormatService, Long id, String category)
			throws Exception {
		// roLangId is null when the parameter is absent and is passed to the service as is.
		Long roLangId = getLongPara("roLangId", request);
		if ("1".equals(category)) {

			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				languageFormatService.saveRegionDefaultLanguage(roLangId, id);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				languageFormatService.saveOrgDefaultLanguage(roLangId, id);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}

	private void deleteLanguage(HttpServletRequest request,
			LanguageSetService languageFormatService, String category)
			throws Exception {
		// The row is identified only by roLangId, so the region or organisation id is not used for
		// the delete.
		Long roLangId = getLongPara("roLangId", request);

		if ("1".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				languageFormatService.deleteRegionLanguage(roLangId);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		} else if ("2".equals(category)) {
			UserTransaction trans = Trans.getUserTransaction();
			try {
				trans.begin();
				languageFormatService.deleteOrgLanguage(roLangId);
				trans.commit();
			} catch (Exception ex) {
				trans.rollback();
				throw ex;
			}
		}
	}
	/**
	 * An absent parameter gives null, while a blank or non-numeric value throws
	 * NumberFormatException.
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
}
