/*
 * Adds, updates or deletes currency format parameters for either a region or an org, then reloads
 * that owner's list for display. The request parameter category picks the target: "1" means region
 * and anything else means org, while id names the owner. After the change, or with none for an
 * unknown actionType, setCurrencyParamList loads the parameters and attaches sample formatted
 * amounts. The page is then shown through the success forward.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.ds.CurrencySetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.CurrencySetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.model.OrgLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.model.RegionLangParamVO;
import com.ralvafen.foundation.app.sys.locale.format.util.CurrencyFormat;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CurrencySetAction extends GenericAction {
  /**
   * Created once with the action and used by every call it handles.
   */
  private CurrencySetService service = new CurrencySetServiceImpl();
  
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CurrencySetForm nForm = (CurrencySetForm)form;
		String id = request.getParameter("id");
		String category = request.getParameter("category");
		String actionType = nForm.getActionType();
		// Adding needs numeric id and valueType; new Long and Integer.parseInt throw
		// NumberFormatException on missing or non-numeric text.
		if ("add".equals(actionType)) {
      if ("1".equals(category)) {
        service.addRegionCurrencyParam(new Long(id), nForm.getLangId(), Integer.parseInt(nForm.getValueType()), buildParamValue(nForm));
      } else {
        service.addOrgCurrencyParam(new Long(id), nForm.getLangId(), Integer.parseInt(nForm.getValueType()), buildParamValue(nForm));
      }
		} else if ("update".equals(actionType)) {
      if ("1".equals(category)) {
        service.updateRegionCurrencyParam(new Long(nForm.getParamId()), buildParamValue(nForm));
      } else {
        service.updateOrgCurrencyParam(new Long(nForm.getParamId()), buildParamValue(nForm));
      }
		} else if ("delete".equals(actionType)) {
		  if ("1".equals(category)) {
		    service.deleteRegionCurrencyParam(new Long(nForm.getParamId()));
      } else {
        service.deleteOrgCurrencyParam(new Long(nForm.getParamId()));
      }
		}
		// Runs for every actionType, including none, so a plain request just lists the parameters.
		setCurrencyParamList(request, category, id);
		request.setAttribute("id", id);
		request.setAttribute("category", category);
		form = null;
		return mapping.findForward("success");
	}
  
  /**
   * Joins nine parts with '|' in this order: DS, GS, MS, an empty slot, NGZ, MINFD, MAXFD, CC, CS.
   * For example, values a to h give "a|b|c||d|e|f|g|h". A null field is appended as the text
   * "null".
   */
  private String buildParamValue(CurrencySetForm form) {
    StringBuffer currency = new StringBuffer();
    currency.append(form.getCurrencyDS());
    currency.append("|");
    currency.append(form.getCurrencyGS());
    currency.append("|");
    currency.append(form.getCurrencyMS());
    currency.append("|");
    currency.append("");
    currency.append("|");
    currency.append(form.getCurrencyNGZ());
    currency.append("|");
    currency.append(form.getCurrencyMINFD());
    currency.append("|");
    currency.append(form.getCurrencyMAXFD());
    currency.append("|");
    currency.append(form.getCurrencyCC());
    currency.append("|");
    currency.append(form.getCurrencyCS());

    return currency.toString();
  }
  
  /**
   * Also builds langList from langId+paramItemId pairs, each followed by '|'. Two rows give
   * "1+10|2+11|", and a null or empty list leaves it empty.
   */
  private void setCurrencyParamList(HttpServletRequest request, String category, String id) throws Exception {
    List currencyParamList = null;
    String langList = "";
    if ("1".equals(category)) {
      currencyParamList = service.getRegionCurrencyParamList(new Long(id));
      if (currencyParamList != null && currencyParamList.size() > 0) {
        for (int i = 0; i < currencyParamList.size(); i ++) {
          RegionLangParamVO vo = (RegionLangParamVO)currencyParamList.get(i);
          langList = langList + vo.getLangId() + "+" + vo.getParamItemId() + "|";
          String paramValue = vo.getParamValue();
          if (!StringUtils.isNullOrEmpty(paramValue)) {
            // Parses the stored pipe-joined value and formats fixed sample amounts so the page can
            // show positive and negative output.
            CurrencyFormat f = CurrencyFormat.getInstance(paramValue);
            vo.setPositive(f.format(new BigDecimal("123456789.000")));
            vo.setNegative(f.format(new BigDecimal("-123456789.000")));
          }
        }
      }
    } else {
      // Same as the region branch, but it reads OrgLangParamVO rows.
      currencyParamList = service.getOrgCurrencyParamList(new Long(id));
      if (currencyParamList != null && currencyParamList.size() > 0) {
        for (int i = 0; i < currencyParamList.size(); i ++) {
          OrgLangParamVO vo = (OrgLangParamVO)currencyParamList.get(i);
          langList = langList + vo.getLangId() + "+" + vo.getParamItemId() + "|";
          String paramValue = vo.getParamValue();
          if (!StringUtils.isNullOrEmpty(paramValue)) {
            CurrencyFormat f = CurrencyFormat.getInstance(paramValue);
            vo.setPositive(f.format(new BigDecimal("123456789.000")));
            vo.setNegative(f.format(new BigDecimal("-123456789.000")));
          }
        }
      }
    }
    request.setAttribute("currencyParamList", currencyParamList);
    request.setAttribute("langList", langList);
  }
}
