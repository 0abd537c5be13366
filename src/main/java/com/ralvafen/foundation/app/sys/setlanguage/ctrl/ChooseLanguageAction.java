/*
 * Builds an SQL where-clause that limits the language list to the current user's languages that
 * are marked as used. It stores the clause in the request as languageWhereClause and forwards to
 * the language chooser view.
 */
package com.ralvafen.foundation.app.sys.setlanguage.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChooseLanguageAction extends GenericAction {
  private static Log logger = LogFactory.getLog(ChooseLanguageAction.class);

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    StringBuffer whereClause = new StringBuffer();
    try {
      List<String> list = LocalFormatUtils.getLanguagesByCurrentUser();
      if (list != null && list.size() > 0) {
        whereClause.append("lang_id in (");
        for (String language : list) {
          whereClause.append("'").append(language).append("',");
        }
        // Removes the trailing comma, so a list of en and zh gives lang_id in ('en','zh') and .
        whereClause.deleteCharAt(whereClause.length() - 1);
        whereClause.append(")");
        whereClause.append(" and ");
      }
    } catch (Exception e) {
      // If the lookup itself fails, the failure is only logged and the clause then filters on
      // USED='Y' alone.
      logger.warn(e);
    }

    // This is appended in every case, so a null or empty language list yields just USED='Y' .
    whereClause.append("USED='Y' ");
    request.setAttribute("languageWhereClause", whereClause.toString());
    return mapping.findForward("chooselanguage");
  }
}
