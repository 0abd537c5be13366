/*
 * Sends the menu markup stored in the session attribute "mainMenu" as the raw response body, with
 * CRLF pairs removed.
 */
package com.ralvafen.foundation.app.sys.menu;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GetPopupMenuAction extends GenericAction {
  /*
   * Writes the session's main menu, without line breaks, to the response.
   */
  public ActionForward process(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response
  ) throws Exception {
    StringBuffer sb = new StringBuffer(1024);
    // StringBuffer.append(Object) writes "null" when the attribute is missing, so the body is then
    // that text.
    sb.append(request.getSession().getAttribute("mainMenu"));
    // Only "\r\n" pairs are stripped, not lone "\n"; getBytes uses the platform default charset.
    response.getOutputStream().write(
        sb.toString().replaceAll("\\r\\n","").getBytes());

    // Null tells Struts the response is already written and no forward follows.
    return null;
  }

}
