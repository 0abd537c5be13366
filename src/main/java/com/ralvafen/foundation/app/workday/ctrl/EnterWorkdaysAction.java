/*
 * Ignores the form, request and response and always forwards to success; it loads no data, so the
 * success view receives no attributes from it.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 选择要操作哪个月份的工作日
 * <p>Title: Workdays View </p>
 * <p>Description: EnterWorkdaysActions</p>
 */
public class EnterWorkdaysAction extends GenericAction {

  public ActionForward process(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)throws Exception{

    return mapping.findForward("success");
  }
}
