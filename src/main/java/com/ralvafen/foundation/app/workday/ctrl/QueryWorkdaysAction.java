/*
 * Loads the special day entries of one month through WorkdaysDSDelegate.queryWorkdays and puts
 * them on the request as especial, with the year and month as strings, then forwards to success. A
 * null form forwards without any attributes.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.app.workday.ds.WorkdaysDSDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: Workdays View </p>
 * <p>Description: QueryWorkdaysAction</p>
 */
public class QueryWorkdaysAction extends GenericAction {

  public ActionForward process(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)throws Exception{

    QueryWorkdaysForm cForm = (QueryWorkdaysForm) form;
    if(null != cForm) {
      LinkedList list =  new WorkdaysDSDelegate().queryWorkdays(cForm.getYear(),cForm.getMonth());
      request.setAttribute("especial",list);
      // Concatenation turns the numbers into strings without zero padding, so month 7 gives "7".
      request.setAttribute("year",""+cForm.getYear());
      request.setAttribute("month",""+cForm.getMonth());
    }
    return mapping.findForward("success");
  }
}
