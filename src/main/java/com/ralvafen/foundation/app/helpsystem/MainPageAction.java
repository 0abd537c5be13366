/*
 * Opens the help main page in view mode by setting the session attribute "editHelp" to "false",
 * which undoes MainPage4EditAction, then forwards to "success".
 */
package com.ralvafen.foundation.app.helpsystem;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MainPageAction extends GenericAction
{

    public MainPageAction()
    {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        // Kept in the session so later help requests see view mode until the edit action sets it
        // to "true" again.
        request.getSession().setAttribute("editHelp", "false");
        return mapping.findForward("success");
    }
}
