/*
 * Changes the current user's default language when the certi_type1 parameter is non-empty. It
 * writes the new language to the database inside a user transaction, then sets it on the session's
 * user object, then clears the session's cached menu attributes. Control always goes to the home
 * forward, whether or not a language was given.
 */
package com.ralvafen.foundation.app.sys.setlanguage.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetLanguageAction extends GenericAction {
  private static final Log logger = Log.getLogger(SetLanguageAction.class);

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    String langId = request.getParameter("certi_type1");
    if (!StringUtils.isNullOrEmpty(langId)) {
        AppUser appUser = AppUserContext.getCurrentUser();
        long userID = appUser.getUserId();

        UserTransaction ut = Trans.getUserTransaction();
        try {
          ut.begin();
          // update default lang id on db
          SysMgmtDSLocator.getUserDS().updateDefaultLanguage(new Long(userID), langId);
          // The session user is changed only after the commit succeeds, so a failed update leaves
          // the session language as it was.
          ut.commit();
          // update default lang id on session
          appUser.setLangId(langId);
        } catch (Exception e) {
          logger.error("", e);
          // Rolls back and rethrows, so on failure the menu caches below are not cleared.
          ut.rollback();
          throw e;
        }

        // refresh main menu
        if("Y".equalsIgnoreCase(Env.NEW_UI)){
        	// The Env.NEW_UI flag decides which session key holds the cached menu.
        	request.getSession().setAttribute("UserAccessibleMenu", null);
        }else{
        	 request.getSession().setAttribute("mainMenu", null);
        }
       
        request.getSession().setAttribute("foundation.module.security.menu.web.SysMenuAction", null);
    }

    return getHomeForward();
  }
}
