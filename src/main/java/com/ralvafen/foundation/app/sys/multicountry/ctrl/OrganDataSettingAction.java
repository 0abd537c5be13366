/*
 * Handles the organisation template page much as the country action does, but keys records by the
 * organisation code string with no numeric conversion. A blank or unknown sAction goes to "init",
 * "organSearch" puts the matches under "l", and "organSave" creates or updates the template before
 * forwarding to "setdata".
 */
package com.ralvafen.foundation.app.sys.multicountry.ctrl;

import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplate;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplateDao;
import com.ralvafen.foundation.app.sys.multicountry.dao.TOrgTemplateDaoFactory;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OrganDataSettingAction extends
    GenericAction {
  private TOrgTemplateDao dao = TOrgTemplateDaoFactory.getTOrgTemplateDao();

  public ActionForward process(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response
  ) throws Exception {
    String action = request.getParameter("sAction");
    String organ = request.getParameter("organ");
    request.setAttribute("organ", organ == null ? "" : organ);
    if (action == null || action.trim().equals("")) {
      return mapping.findForward("init");
    } else if (action.equals("organSearch")) {
      List l = dao.search(organ);
      request.setAttribute("l", l);
      return mapping.findForward("search");
    } else if (action.equals("organSave")) {
      // The code is passed as given, including null when the parameter is missing.
      TOrgTemplate t = dao.load(organ);
      if (t == null) {
        // A new record gets the code and updater only; the update time is set on the update path.
        t = new TOrgTemplate();
        t.setOrgCode(organ);
        t.setUpdateId(AppUserContext.getCurrentUser()
            .getUserId());
        dao.create(t);
      } else {
        t.setUpdateId(AppUserContext.getCurrentUser()
            .getUserId());
        t.setUpdateTime(new Date());
        dao.update(t);
      }
      // "organ" makes FrameAction's frame branch convert this code to an id and build both
      // organisation trees.
      request.setAttribute("type", "organ");
      request.setAttribute("id", organ);
      return mapping.findForward("setdata");
    } else {
      return mapping.findForward("init");
    }
  }
}
