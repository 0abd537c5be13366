/*
 * A Struts action that ignores its form and request and always forwards to the mapping's
 * "reButtonSub" forward.
 */
package com.ralvafen.foundation.app.demo.tag;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ButtonSubAction extends GenericAction {
    public ButtonSubAction() {}

    public ActionForward process(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
                    HttpServletResponse response) throws Exception
    {
        // If the mapping defines no such forward, Struts findForward returns null, and process
        // returns that null.
        return mapping.findForward("reButtonSub");
    }
}
