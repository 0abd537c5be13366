/*
 * Copies the "forumId" request parameter into a request attribute and forwards to "add", so the
 * forwarded page can read the forum id; nothing is parsed or loaded here.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.use;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddTopicAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    // The value is copied as raw text; if the parameter is missing, the null value leaves no
    // attribute set.
    request.setAttribute("forumId", request.getParameter("forumId"));
    return actionMapping.findForward("add");
  }

}
