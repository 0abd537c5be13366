/*
 * Handles one request that adds, updates or deletes number format parameters of a region or
 * organisation and then lists them with sample output. Category "1" uses the region service calls
 * and every other value falls to the organisation ones. Each parameter is stored as one
 * pipe-separated string built from the form. The list step then formats two sample values with
 * NumberFormat, so each row carries a positive and a negative preview.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.ds.NumberSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.NumberSetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.util.NumberFormat;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NumberSetAction extends GenericAction {

	/**
	 * One service instance is created with the action and used by every call to process.
	 */
	private NumberSetService service = new NumberSetServiceImpl();

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		NumberSetForm nForm = (NumberSetForm) form;
		// id is parsed with the Long constructor wherever it is used, including the list step. A
		// missing or non-numeric id therefore makes process throw NumberFormatException.
		String id = request.getParameter("id");
		String category = request.getParameter("category");
		String actionType = nForm.getActionType();

		// Add keys the row by region or organisation id, language and value type. Update and
		// delete address it only by the paramId from the form.
		if ("add".equals(actionType)) {
			if ("1".equals(category)) {
				service.addRegionNumberParam(new Long(id), nForm.getLangId(),
						Integer.parseInt(nForm.getValueType()),
						buildParamValue(nForm));
			} else {
				service.addOrgNumberParam(new Long(id), nForm.getLangId(),
						Integer.parseInt(nForm.getValueType()),
						buildParamValue(nForm));
			}
		} else if ("update".equals(actionType)) {
			if ("1".equals(category)) {
				service.updateRegionNumberParam(
						new Long(nForm.getParamId()),
						buildParamValue(nForm));
			} else {
				service.updateOrgNumberParam(
						new Long(nForm.getParamId()),
						buildParamValue(nForm));
			}
		} else if ("delete".equals(actionType)) {
			if ("1".equals(category)) {
				service.deleteRegionNumberParam(new Long(nForm.getParamId()));
			} else {
				service.deleteOrgNumberParam(new Long(nForm.getParamId()));
			}
		}

		setNumberParamList(request, category, id);

		request.setAttribute("id", id);
		request.setAttribute("category", category);
		return mapping.findForward("success");
	}

	/**
	 * Joins seven fields with "|", and the fourth is always empty. For example, separators ".",
	 * "," and "-" with 1, 2 and 3 give ".|,|-||1|2|3". A getter returning null appends the text
	 * "null".
	 */
	private String buildParamValue(NumberSetForm form) {
		StringBuffer number = new StringBuffer();
		number.append(form.getNumberDS());
		number.append("|");
		number.append(form.getNumberGS());
		number.append("|");
		number.append(form.getNumberMS());
		number.append("|");
		number.append("");
		number.append("|");
		number.append(form.getNumberNGZ());
		number.append("|");
		number.append(form.getNumberMINFD());
		number.append("|");
		number.append(form.getNumberMAXFD());
		return number.toString();
	}

	/**
	 * Loads the stored parameters, casting each row to the VO type of its category, and sets the
	 * preview strings in place on those objects.
	 */
	private void setNumberParamList(HttpServletRequest request, String category,
			String id) throws Exception {
		List numberParamList = null;
		String langList = "";

		if ("1".equals(category)) {
			numberParamList = service.getRegionNumberParamList(new Long(id));
			if (numberParamList != null && numberParamList.size() > 0) {
				NumberFormat f;

				for (int i = 0; i < numberParamList.size(); i++) {
					RegionLangParamVO vo = (RegionLangParamVO)numberParamList
							.get(i);
					// langList collects one "langId+paramItemId|" token per row. For example, rows
					// (5,2) and (6,2) give "5+2|6+2|". It stays empty when there are no rows.
					langList = langList + vo.getLangId() + "+"
							+ vo.getParamItemId() + "|";
					String paramValue = vo.getParamValue();
					// Rows with no stored value get no preview. Otherwise NumberFormat is built
					// from the stored string and applied to 123456789.000 and its negative.
					if (!StringUtils.isNullOrEmpty(paramValue)) {
						f = NumberFormat.getInstance(paramValue);
						vo.setPositive(f.format(new BigDecimal(
								"123456789.000")));
						vo.setNegative(f.format(new BigDecimal(
								"-123456789.000")));
					}
				}
			}

		} else {

			numberParamList = service.getOrgNumberParamList(new Long(id));
			if (numberParamList != null && numberParamList.size() > 0) {
				NumberFormat f;

				for (int i = 0; i < numberParamList.size(); i++) {
					OrgLangParamVO vo = (OrgLangParamVO)numberParamList
							.get(i);
					langList = langList + vo.getLangId() + "+"
							+ vo.getParamItemId() + "|";
					String paramValue = vo.getParamValue();
					if (!StringUtils.isNullOrEmpty(paramValue)) {
						f = NumberFormat.getInstance(paramValue);
						vo.setPositive(f.format(new BigDecimal(
								"123456789.000")));
						vo.setNegative(f.format(new BigDecimal(
								"-123456789.000")));
					}
				}
			}
		}

		request.setAttribute("numberParamList", numberParamList);
		request.setAttribute("langList", langList);
	}

}
