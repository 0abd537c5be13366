/*
 * Answers a request with a bare 14-digit text on a 24-hour clock, sent under an XML content type,
 * then flushes and returns without a forward.
 */
package com.ralvafen.foundation.app.pub;

import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Writes the current user's local time as yyyyMMddHHmmss to the response.
 */
public class CurrentUserDateAction extends GenericAction {

  public ActionForward process(ActionMapping mapping, ActionForm actionForm,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
    response.setContentType("text/xml;charset=UTF-8");

    Date curDate=DateContext.getCurrentUserLocalTime();
    // A new formatter on each call, because SimpleDateFormat keeps internal state and is not
    // thread-safe.
    SimpleDateFormat  df =
        new SimpleDateFormat("yyyyMMddHHmmss");

    PrintWriter out = response.getWriter();
    out.append(df.format(curDate));


    // Both flushes push the text out and commit the response before process returns.
    out.flush();
    response.flushBuffer();

    // No ActionForward is returned, since the body is already written and committed.
    return null;
  }

  public CurrentUserDateAction() {
  }

}
