/*
 * Struts action that does no work of its own: it ignores the form and request and only returns the
 * mapping's "add" forward. Whatever that forward names is shown with no data placed on the
 * request.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.mgmt;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddForumAction extends GenericAction
  
{            
  public ActionForward process(ActionMapping actionMapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    return actionMapping.findForward("add");
  }	
}
