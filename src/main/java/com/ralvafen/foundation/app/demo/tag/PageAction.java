/*
 * A Struts action that copies the textfield request parameter, behind a fixed prefix, into the
 * PageForm's error message. It then puts the form into the request as attribute PageForm and
 * forwards to "page".
 */
package com.ralvafen.foundation.app.demo.tag;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PageAction extends GenericAction {

    public PageAction() {

    }

    public ActionForward process(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                    HttpServletResponse response) throws Exception {
        PageForm pForm = (PageForm) actionForm;
        // getParameter yields null when textfield is absent, so the message then ends with the
        // text null.
        String err = request.getParameter("textfield");

        pForm.setErrorMsg("Jane Test:" + err);
        request.setAttribute("PageForm", pForm);
        return mapping.findForward("page");
    }

}
