/*
 * Forwards straight to the rights setting entry page, reading nothing from the request and setting
 * no attributes, unlike the actions that load settings before the same forward.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RightSettingEntryAction extends GenericAction
{

  public ActionForward process(ActionMapping mapping,
                               ActionForm actionForm, HttpServletRequest request,
                               HttpServletResponse response) {
    return mapping.findForward("right.setting.entry");
  }

}
