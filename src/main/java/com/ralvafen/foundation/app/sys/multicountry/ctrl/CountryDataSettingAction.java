/*
 * Handles the country template page by dispatching on sAction. A blank or unknown action goes to
 * "init". "countrySearch" puts the dao's matches under "l". "countrySave" loads the template for
 * the numeric country id, creating it or stamping the current user and time, then forwards to
 * "setdata" with type "country" and that id.
 */
package com.ralvafen.foundation.app.sys.multicountry.ctrl;

import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplate;
import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDao;
import com.ralvafen.foundation.app.sys.multicountry.dao.TCountryTemplateDaoFactory;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CountryDataSettingAction extends
    GenericAction {
  private TCountryTemplateDao dao = TCountryTemplateDaoFactory.getTCountryTemplateDao();

  public ActionForward process(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response
  ) throws Exception {
    String action = request.getParameter("sAction");
    String country = request.getParameter("country");
    // Echoed back so the page can refill the field; a missing parameter becomes "".
    request.setAttribute("country", country == null ? "" : country);
    if (action == null || action.trim().equals("")) {
      return mapping.findForward("init");
    } else if (action.equals("countrySearch")) {
      List l = dao.search(country);
      request.setAttribute("l", l);
      return mapping.findForward("search");
    } else if (action.equals("countrySave")) {
      // new Long throws NumberFormatException for a null or non-numeric country, so saving needs a
      // numeric id.
      TCountryTemplate t = dao.load(new Long(country));
      if (t == null) {
        // A new record gets the country id and updater only; this code sets no update time on
        // create.
        t = new TCountryTemplate();
        t.setCountryId(new Long(country));
        t.setUpdateId(AppUserContext.getCurrentUser()
            .getUserId());
        dao.create(t);
      } else {
        t.setUpdateId(AppUserContext.getCurrentUser()
            .getUserId());
        t.setUpdateTime(new Date());
        dao.update(t);
      }
      // "country" is the type value FrameAction's frame branch tests to build the country tree.
      request.setAttribute("type", "country");
      request.setAttribute("id", country);
      return mapping.findForward("setdata");
    } else {
      return mapping.findForward("init");
    }
  }
}
