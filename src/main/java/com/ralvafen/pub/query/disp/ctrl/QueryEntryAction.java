/*
 * Struts action that ignores the form and request and always forwards to the show.disp.entry
 * mapping.
 */
package com.ralvafen.pub.query.disp.ctrl;

import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryEntryAction extends GenericAction  {

    public QueryEntryAction() {
    }

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        return  mapping.findForward("show.disp.entry");
    }

}
